/*
 * Response pairing a list of top amenity strings with their categories.
 */
package com.jalderex.core.data.datasource.cloud.entity

data class AmenitiesCategoriesResponse(
        val topAmenities: List<String>,
        val categories: List<CategoryResponse>
)
