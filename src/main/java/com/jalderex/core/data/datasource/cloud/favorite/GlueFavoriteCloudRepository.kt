/*
 * Reads the favorites listing from the root-relative /v2/favorites path, filtered by a source
 * query and an x-domain header, as an RxJava Single or a suspend call.
 */
package com.jalderex.core.data.datasource.cloud.favorite

import com.jalderex.core.data.datasource.cloud.entity.FavoriteListingResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface GlueFavoriteCloudRepository {
    @GET("/v2/favorites")
    fun getFavoritesLegacy(@Query("source") `source`: String, @Header("x-domain") xDomain: String): Single<FavoriteListingResponse>
    @GET("/v2/favorites")
    suspend fun getFavorites(@Query("source") `source`: String, @Header("x-domain") xDomain: String): FavoriteListingResponse
}
