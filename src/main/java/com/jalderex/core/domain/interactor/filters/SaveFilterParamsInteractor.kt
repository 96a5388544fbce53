/*
 * Stores the given filters through the filter params repository; LoadFilterParamsInteractor reads
 * them back from that same repository.
 */
package com.jalderex.core.domain.interactor.filters

import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.repository.filter.FilterParamsRepository

class SaveFilterParamsInteractor(private val filterParamsRepository: FilterParamsRepository) {

    fun execute(filterParams: FilterParams) = filterParamsRepository.saveFilterParams(filterParams)
}
