/*
 * Supplies amenity categories through one suspending call that returns the cloud response type.
 */
package com.jalderex.core.domain.repository

import com.jalderex.core.data.datasource.cloud.entity.AmenitiesCategoriesResponse

interface AmenitiesCategoriesRepository {
    suspend fun getCategories(): AmenitiesCategoriesResponse
}
