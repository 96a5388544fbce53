/*
 * Fetches mortgage rules from the repository on the IO context supplied by contextProvider,
 * passing forceUpdate through unchanged.
 */
package com.jalderex.core.domain.interactor.mortgage

import com.jalderex.core.AlfredContextProvider
import com.jalderex.core.domain.entity.mortgage.MortgageRule
import com.jalderex.core.domain.repository.mortgage.MortgageRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class GetMortgageRulesInteractor(
    private val repository: MortgageRepository,
    private val contextProvider: AlfredContextProvider
) {
    suspend fun execute(forceUpdate: Boolean = false): List<MortgageRule> =
        withContext(contextProvider.io) {
            val repositoryCall = async {
                repository.getMortgageRules(forceUpdate)
            }
            // orEmpty maps a null repository result to an empty list, so callers never receive
            // null.
            repositoryCall.await().orEmpty()
        }
}
