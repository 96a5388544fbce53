/*
 * Immutable data holder for one location suggestion: its type, string metadata, reference id,
 * title and subtitle.
 */
package com.jalderex.core.domain.entity.filters

import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.listing.Point
import com.jalderex.core.domain.entity.suggestion.MapOption

data class Suggestion(
    val type: LocationSuggestionType,
    val metadata: Map<String, String>,
    val refId: String,
    val subTitle: String,
    val title: String,
    val point: Point? = null,
    val mapOption: MapOption? = null,
    val url: String? = null
)
