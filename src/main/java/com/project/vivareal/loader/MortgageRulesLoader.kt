/*
 * Starts fetching mortgage rules in the background and returns at once, the same way the glossary
 * loader works.
 */
package com.project.vivareal.loader

import com.jalderex.core.domain.interactor.mortgage.GetMortgageRulesInteractor
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.ui.CoroutineContextProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MortgageRulesLoader(

    private val coroutineScope: CoroutineScope,

    private val getMortgageRulesInteractor: GetMortgageRulesInteractor,

    private val coroutineContextProvider: CoroutineContextProvider

) {
    fun loadMortgageRules() {
        // Launched in the injected scope on the io context, so the caller does not wait for the
        // fetch.
        coroutineScope.launch(coroutineContextProvider.io) {
            try {
                getMortgageRulesInteractor.execute(true)
            } catch (error: Exception) {
                ErrorHandler.recordException(error)
            }
        }
    }
}
