/*
 * Manages favorites and saved searches, with suspending calls next to Observable-based legacy
 * favorite calls.
 */
package com.jalderex.core.domain.repository.favorite

import com.jalderex.core.domain.entity.favorite.response.FavoriteResponse
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.savedsearches.SavedSearchItem
import io.reactivex.Observable
import retrofit2.Response

interface UserInterestRepository {
    suspend fun getFavorites(forceUpdate: Boolean): FavoriteResponse
    suspend fun favorite(listingId: String)
    /**
     * favorite returns nothing, but this call returns the Retrofit Response so callers can inspect
     * the delete result.
     */
    suspend fun deleteFavorite(listingId: String): Response<Unit>
    /**
     * The list is nullable, so callers must handle both null and an empty list.
     */
    suspend fun getSavedSearches(): List<SavedSearchItem>?
    suspend fun deleteSavedSearch(id: String)
    suspend fun saveSearch(searchName: String, filterParams: FilterParams, filterParamsUrl: String, optinOptoutAlert: Boolean)

    // TODO: Remove and use a replace for all legacy usages
    fun getFavoritesLegacy(forceUpdate: Boolean): Observable<FavoriteResponse>
    fun favoriteLegacy(listingId: String): Observable<Unit>
    /**
     * This is the Observable twin of deleteFavorite and also exposes the raw Response.
     */
    fun deleteFavoriteLegacy(listingId: String): Observable<Response<Unit>>
}
