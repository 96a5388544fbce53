package com.jalderex.core.domain.interactor.filters

import com.jalderex.core.domain.entity.filters.FilterRule
import com.jalderex.core.domain.repository.filter.FilterRulesRepository

/**
 * The filter rules held on the device (cached or bundled), without a request.
 */
class LocalFilterRulesInteractor(private val filterRulesRepository: FilterRulesRepository) {

    /**
     * Synchronous and offline. It may return bundled rules older than the server's.
     */
    fun execute(): List<FilterRule> = filterRulesRepository.getLocalFilterRules()
}
