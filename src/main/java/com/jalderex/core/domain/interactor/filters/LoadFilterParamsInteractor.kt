package com.jalderex.core.domain.interactor.filters

import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.repository.filter.FilterParamsRepository

/**
 * The filters last saved, or null when none were.
 */
class LoadFilterParamsInteractor(private val filterParamsRepository: FilterParamsRepository) {

    /**
     * Synchronous. Null means nothing was saved yet, so callers need their own defaults.
     */
    fun execute(): FilterParams? = filterParamsRepository.loadFilterParams()
}
