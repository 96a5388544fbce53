/*
 * Builds a location-suggestion query from filter parameters, tags it with the client portal's
 * source, fetches suggestions from the cloud data source and maps the response to the domain
 * suggestion type.
 */
package com.jalderex.core.data.repository

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.cloud.SearchLocationSuggestionsCloudRepository
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.SearchLocationSuggestion
import com.jalderex.core.domain.entity.filters.response.SearchSuggestionResponse
import com.jalderex.core.domain.ext.toSearchLocationSuggestion
import com.jalderex.core.domain.repository.SearchLocationSuggestionsRepository

class SearchLocationSuggestionsImpl(
    private val dataSource: SearchLocationSuggestionsCloudRepository,
    val client: Client
) : SearchLocationSuggestionsRepository {

    override suspend fun getSuggestionByFilters(filterParams: FilterParams): SearchLocationSuggestion {
        // A mutable copy is needed so the portal key can be added to the query map.
        val queryMap = filterParams.toQueryMap().toMutableMap()
        // Any "portal" entry produced by the filters is overwritten, and the source is always sent
        // in upper case.
        queryMap["portal"] = client.portal.source.uppercase()
        return dataSource.getSearchLocationSuggestionsSync(queryMap).toSearchLocationSuggestion()
    }
}
