package com.jalderex.core.domain.entity.listing

/**
 * Unit of a search radius.
 */
enum class MetricUnit {
    /**
     * The units hold no conversion factor, so callers convert between them.
     */
    KILOMETER,
    METER,
}
