package com.jalderex.core.domain.entity.suggestion

/**
 * A location the user searched for recently (v1 history).
 */
data class RecentSearchItem(
    val locationSuggestionItem: LocationSuggestionItem,
)
