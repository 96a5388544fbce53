/*
 * Fetches location suggestions for a set of filters, tagged with the upper-cased portal source and
 * grouped with toGroups, in both Rx and suspending forms. It also keeps a locally stored history
 * of saved suggestions.
 */
package com.jalderex.core.data.repository

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.cloud.LocationSuggestionCloudRepository
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionGroup
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import com.jalderex.core.domain.ext.toGroups
import com.jalderex.core.domain.repository.LocationSuggestionRepository
import io.reactivex.Single

class LocationSuggestionRepositoryImpl(
    private val dataSource: LocationSuggestionCloudRepository,
    private val localStore: LocalStoreRepository<List<LocationSuggestionItem>>,
    val client: Client
) : LocationSuggestionRepository {

    override fun save(locationSuggestionItem: LocationSuggestionItem) {
        // Appends to the end of the stored list, or starts a one-item list when nothing is stored;
        // duplicates are kept.
        localStore.setResponse(localStore.getResponse()?.plus(locationSuggestionItem) ?: listOf(locationSuggestionItem))
    }

    override fun getSuggestionByFilters(params: FilterParams): Single<List<LocationSuggestionGroup>> =
        dataSource.getLocationSuggestion(
            params.toQueryMap().toMutableMap().apply { this["portal"] = client.portal.source.uppercase() }).flatMap {
            Single.just(it.toGroups())
        }

    override suspend fun getSuggestionByFiltersAsync(params: FilterParams): List<LocationSuggestionGroup> =
        dataSource.getLocationSuggestionAsync(
            params.toQueryMap().toMutableMap().apply { this["portal"] = client.portal.source.uppercase() }).toGroups()

    /**
     * Returns an empty list when no history is stored.
     */
    override fun getLocalHistory() = localStore.getResponse() ?: listOf()

    override fun clearLocalHistory() = localStore.clearCache()
}
