/*
 * Groups a list of suggestions with integer time and totalCount values.
 */
package com.jalderex.core.domain.entity.filters.response

data class SearchSuggestionResponse(
    val suggestions: List<SuggestionResponse>,
    val time: Int,
    val totalCount: Int
)
