/*
 * Declares the Retrofit calls for a user's favorites and saved searches; several come as a pair of
 * an RxJava legacy form and a suspend form that send the same request. Paths have no leading
 * slash, so Retrofit resolves them under the base URL's path rather than the host root. Suspend
 * calls that return a parsed body throw on a non-2xx status.
 */
package com.jalderex.core.data.datasource.cloud.favorite

import com.jalderex.core.domain.entity.favorite.response.FavoriteResponse
import com.jalderex.core.domain.entity.savedsearches.SavedSearch
import com.jalderex.core.domain.entity.savedsearches.response.SavedSearchesResponse
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.HashMap

interface UserInterestCloudRepository {

    /**
     * The free-form map is serialised as the JSON object sent to the favorites endpoint; the reply
     * body is not read.
     */
    @POST("favorites")
    fun favoriteLegacy(@Body listing: HashMap<String, Any>): Observable<Unit>

    @POST("favorites")
    suspend fun favorite(@Body listing: HashMap<String, Any>): Unit?

    @GET("searches")
    suspend fun getSavedSearches(): SavedSearchesResponse

    @POST("searches")
    suspend fun saveSearch(@Body search: SavedSearch): Unit?

    @DELETE("PROPERTY/{listingId}/favorite")
    fun deleteFavoriteLegacy(@Path("listingId") listingId: String, @Query("source") source: String): Observable<Response<Unit>>

    /**
     * Returns the raw Response, so a non-2xx status reaches the caller as a value instead of as a
     * thrown HttpException.
     */
    @DELETE("PROPERTY/{listingId}/favorite")
    suspend fun deleteFavorite(@Path("listingId") listingId: String, @Query("source") source: String): Response<Unit>

    @DELETE("searches/{id}")
    suspend fun deleteSavedSearch(@Path("id") id: String): Unit?

    @GET("favorites")
    fun getFavoritesInterestLegacy(@Query("source") source: String): Observable<FavoriteResponse>

    @GET("favorites")
    suspend fun getFavoritesInterest(@Query("source") source: String): FavoriteResponse

}
