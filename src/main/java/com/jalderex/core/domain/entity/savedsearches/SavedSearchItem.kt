/*
 * Pairs a url and name with FilterParams; id is optional and defaults to null.
 */
package com.jalderex.core.domain.entity.savedsearches

import com.jalderex.core.domain.entity.filters.FilterParams

data class SavedSearchItem(
    val id: Int? = null,
    val url: String,
    val name: String,
    val filterParams: FilterParams
)
