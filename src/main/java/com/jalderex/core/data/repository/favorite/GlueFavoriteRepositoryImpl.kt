/*
 * Fetches the user's favorite listings from the cloud, passing the client portal's source and
 * xDomain on every call; one path is a suspend function and the other returns an RxJava Single for
 * non-coroutine callers.
 */
package com.jalderex.core.data.repository.favorite

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.cloud.entity.FavoriteListingResponse
import com.jalderex.core.data.datasource.cloud.favorite.GlueFavoriteCloudRepository
import com.jalderex.core.domain.repository.favorite.GlueFavoriteRepository
import io.reactivex.Single

class GlueFavoriteRepositoryImpl(
    private val cloud: GlueFavoriteCloudRepository,
    private val client: Client
) : GlueFavoriteRepository {

    override suspend fun getFavoriteListing(): FavoriteListingResponse {
        return cloud.getFavorites(client.portal.source, client.portal.xDomain)
    }

    override fun getFavoriteListingLegacy(): Single<FavoriteListingResponse> {
        return cloud.getFavoritesLegacy(client.portal.source, client.portal.xDomain)
    }

}
