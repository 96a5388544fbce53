/*
 * Manages the user's favorite listings and saved searches through a cloud source, keeping the
 * latest favorites response in a local store. Favorite operations come in a coroutine form and an
 * RxJava "Legacy" form. After a favorite is added or deleted, the list is refetched with
 * forceUpdate so the stored response reflects the change. Saved searches are never cached; they go
 * straight to the cloud and are mapped with local filter rules and the cached glossary.
 */
package com.jalderex.core.data.repository.favorite

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.cloud.favorite.UserInterestCloudRepository
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.favorite.response.FavoriteResponse
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.savedsearches.SavedSearchItem
import com.jalderex.core.domain.mapper.FilterParamsMapper
import com.jalderex.core.domain.mapper.SavedSearchMapper
import com.jalderex.core.domain.repository.favorite.UserInterestRepository
import com.jalderex.core.domain.repository.filter.FilterRulesRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class UserInterestRepositoryImpl(
    private val cloud: UserInterestCloudRepository,
    private val local: LocalStoreRepository<FavoriteResponse>,
    private val filterRulesRepository: FilterRulesRepository,
    private val glossaryRepository: GlossaryRepository,
    private val client: Client
) : UserInterestRepository {

    /**
     * Forcing the update bypasses the stored value, so this always calls the cloud and overwrites
     * the local response.
     */
    private suspend fun updateFavoriteCache() {
        getFavorites(true)
    }

    /**
     * The refetch runs on the IO scheduler and is not returned, so the caller's stream does not
     * wait for it; both handlers are empty.
     */
    private fun updateFavoriteCacheLegacy() {
        getFavoritesLegacy(true)
            .subscribeOn(Schedulers.io())
            .subscribe(
                {},
                {}
            )
    }

    override suspend fun deleteFavorite(listingId: String): Response<Unit> {
        val response = cloud.deleteFavorite(listingId, client.portal.source)
        // Runs only after the delete call returns, and for any HTTP status, since a Retrofit
        // Response is returned rather than thrown; an exception from the delete skips the refresh.
        updateFavoriteCache()
        return response
    }

    override fun deleteFavoriteLegacy(listingId: String): Observable<Response<Unit>> =
        cloud.deleteFavoriteLegacy(listingId, client.portal.source).doOnNext {
            updateFavoriteCacheLegacy()
        }

    override suspend fun deleteSavedSearch(id: String) {
        cloud.deleteSavedSearch(id)
    }

    override suspend fun favorite(listingId: String) {
        // The body nests the listing id with the fixed category "PROPERTY", e.g. {listing: {id:
        // "42", category: "PROPERTY"}, source: portal source}.
        cloud.favorite(
            hashMapOf(
                "listing" to hashMapOf("id" to listingId, "category" to "PROPERTY"),
                "source" to client.portal.source
            )
        )

        updateFavoriteCache()
    }

    override fun favoriteLegacy(listingId: String): Observable<Unit> =
        cloud.favoriteLegacy(
            hashMapOf(
                "listing" to hashMapOf("id" to listingId, "category" to "PROPERTY"),
                "source" to client.portal.source
            )
        ).doOnNext {
            updateFavoriteCacheLegacy()
        }

    /**
     * Obtem os interesses/favoritos do usuário
     * @param forceUpdate boolean para saber se o cache local deve ser atualizado ou se
     * à partir do cache local os itens devem ser obtidos e somente atualizados em retorno
     * @return interesses/favoritos do usuário salvos no dispositivo
     */
    override suspend fun getFavorites(forceUpdate: Boolean): FavoriteResponse {
        // With forceUpdate false and a stored response, that response is returned without a
        // network call; if nothing is stored or forceUpdate is true, the cloud result is stored
        // and then returned.
        return local.getResponse()?.takeIf {!forceUpdate} ?: cloud.getFavoritesInterest(client.portal.source).also { local.setResponse(it) }
    }

    /**
     * The local store is read when this method is called, not at subscription; the cloud result is
     * stored in doOnNext, so only when the returned observable emits.
     */
    override fun getFavoritesLegacy(forceUpdate: Boolean): Observable<FavoriteResponse> =
        local.getResponse()?.takeIf { !forceUpdate }?.let { Observable.just(it) } ?: cloud
            .getFavoritesInterestLegacy(client.portal.source)
            .doOnNext { local.setResponse(it) }

    override suspend fun getSavedSearches(): List<SavedSearchItem> {
        // Filter rules and glossary are read inside the map lambda, so once per saved search item.
        return cloud.getSavedSearches().items.map {
            SavedSearchItem(
                it.id,
                it.url,
                it.name,
                SavedSearchMapper.toFilterParams(
                    it,
                    filterRulesRepository.getLocalFilterRules(),
                    glossaryRepository.getCachedGlossary(),
                    client
                )
            )
        }
    }

    override suspend fun saveSearch(
        searchName: String,
        filterParams: FilterParams,
        filterParamsUrl: String,
        optinOptoutAlert: Boolean
    ) {
        // Nothing is stored locally, so the new search appears only through a later
        // getSavedSearches call to the cloud.
        cloud.saveSearch(
            FilterParamsMapper.toSavedSearch(
                filterParams,
                searchName,
                filterParamsUrl,
                client.portal.source,
                optinOptoutAlert
            )
        )
    }
}
