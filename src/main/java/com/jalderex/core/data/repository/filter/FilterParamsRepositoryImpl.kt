/*
 * Reads and writes a single FilterParams value through a LocalStoreRepository. By default it wraps
 * a new FilterParamStore, so any persistence is whatever that store provides.
 */
package com.jalderex.core.data.repository.filter

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.data.datasource.local.filter.FilterParamStore
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.repository.filter.FilterParamsRepository

/**
 * The user's current search filters, kept on the device.
 */
class FilterParamsRepositoryImpl(
    private val localStore: LocalStoreRepository<FilterParams> = LocalStoreRepository(FilterParamStore()),
) : FilterParamsRepository {

    /**
     * Returns getResponse as it is, nullable, so callers must handle having no saved filters.
     */
    override fun loadFilterParams(): FilterParams? = localStore.getResponse()

    /**
     * Hands the value straight to setResponse, with no validation or merging.
     */
    override fun saveFilterParams(filterParams: FilterParams) = localStore.setResponse(filterParams)
}
