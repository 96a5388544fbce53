/*
 * Enum of amenity categories, where each constant carries a string value.
 */
package com.jalderex.core.domain.entity.filters.amenities

enum class AmenityCategoryType(val value: String) {
    OUTRAS("Outras")
}
