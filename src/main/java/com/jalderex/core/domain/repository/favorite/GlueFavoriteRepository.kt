package com.jalderex.core.domain.repository.favorite

import com.jalderex.core.data.datasource.cloud.entity.FavoriteListingResponse
import io.reactivex.Single

/**
 * Favorite listings, offered both as a suspend call and as a legacy Single.
 */
interface GlueFavoriteRepository {
    suspend fun getFavoriteListing(): FavoriteListingResponse

    // TODO: Remove and use a replace for all legacy usages
    fun getFavoriteListingLegacy(): Single<FavoriteListingResponse>
}
