/*
 * Holds a list of location suggestions together with a time value and a total count.
 */
package com.jalderex.core.domain.entity.filters

data class SearchLocationSuggestion(
    var suggestions: List<Suggestion>,
    val time: Int,
    val totalCount: Int
)
