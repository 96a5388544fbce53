/*
 * Starts loading the deeplink filter glossary in the background, without waiting for or returning
 * a result.
 */
package com.project.vivareal.loader

import com.jalderex.core.domain.interactor.filters.GetDeeplinkFilterTranslatorInteractor
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.ui.CoroutineContextProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeeplinkFilterGlossaryLoader(
    private val coroutineScope: CoroutineScope,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val getDeeplinkFilterTranslationInteractor: GetDeeplinkFilterTranslatorInteractor
) {

    fun loadGlossary() {
        // Runs on the provider's io context inside the given scope, so cancelling that scope stops
        // the load.
        coroutineScope.launch(coroutineContextProvider.io) {
            try {
                getDeeplinkFilterTranslationInteractor.execute(emptyMap(), true)
            } catch (error: Exception) {
                ErrorHandler.recordException(error)
            }
        }
    }
}
