package com.jalderex.core.domain.entity.suggestion

import com.jalderex.core.domain.entity.Viewport

/**
 * Map area chosen for a MAP suggestion.
 */
data class MapOption(
    val bounds: Viewport? = null,
)
