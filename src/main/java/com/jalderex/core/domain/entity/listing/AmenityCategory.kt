/*
 * Holds a category name with its list of amenity strings, compared by value.
 */
package com.jalderex.core.domain.entity.listing

data class AmenityCategory (
    val name: String,
    val amenities: List<String>
)
