/*
 * Loads and saves one FilterParams value, and loading may return null.
 */
package com.jalderex.core.domain.repository.filter

import com.jalderex.core.domain.entity.filters.FilterParams

interface FilterParamsRepository {
    fun loadFilterParams(): FilterParams?
    fun saveFilterParams(filterParams: FilterParams)
}
