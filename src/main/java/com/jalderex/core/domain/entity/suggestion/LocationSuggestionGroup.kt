package com.jalderex.core.domain.entity.suggestion

import com.jalderex.core.domain.entity.LocationSuggestionType

/**
 * Suggestions of one [type] with the best score among them.
 */
class LocationSuggestionGroup(
    val maxScore: Double,
    val type: LocationSuggestionType,
    var locations: List<LocationSuggestionItem>,
)
