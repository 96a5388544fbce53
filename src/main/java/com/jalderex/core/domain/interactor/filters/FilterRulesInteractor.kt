/*
 * Exposes the repository's V2 and V3 filter rule lists in two forms: suspend calls that run on the
 * provider's io context, and Legacy calls that return the repository's Single as is.
 */
package com.jalderex.core.domain.interactor.filters

import com.jalderex.core.AlfredContextProvider
import com.jalderex.core.domain.entity.filters.FilterRule
import com.jalderex.core.domain.repository.filter.FilterRulesRepository
import io.reactivex.Single
import kotlinx.coroutines.withContext

class FilterRulesInteractor(
    private val cloud: FilterRulesRepository,
    private val contextProvider: AlfredContextProvider
) {
    /**
     * withContext moves only this repository call onto the io context and suspends until the list
     * is returned.
     */
    suspend fun executeV2(forceUpdate: Boolean = false): List<FilterRule> = withContext(contextProvider.io) {
        cloud.getFilterRulesV2(forceUpdate)
    }

    /**
     * No context switch happens here, so the subscriber picks the thread the Single runs on.
     */
    fun executeV2Legacy(forceUpdate: Boolean = false): Single<List<FilterRule>> =
        cloud.getFilterRulesV2Legacy(forceUpdate)

    suspend fun executeV3(forceUpdate: Boolean = false): List<FilterRule> = withContext(contextProvider.io) {
        cloud.getFilterRulesV3(forceUpdate)
    }

    fun executeV3Legacy(forceUpdate: Boolean = false): Single<List<FilterRule>> =
        cloud.getFilterRulesV3Legacy(forceUpdate)
}
