/*
 * Holds a full amenity list alongside a separately supplied list of selected amenities.
 */
package com.jalderex.core.domain.entity.filters.amenities

data class Amenities (
    val amenities: List<Amenity>,
    val selectedAmenities: List<Amenity>
)
