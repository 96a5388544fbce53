package com.jalderex.core.domain.entity.suggestion

import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.Viewport
import com.jalderex.core.domain.entity.listing.Address

/**
 * One suggested (or saved) location; only MAP items carry a [viewPort].
 */
data class LocationSuggestionItem(
    val address: Address,
    val type: LocationSuggestionType,
    val url: String? = null,
    val viewPort: Viewport? = null,
)
