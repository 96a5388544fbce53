package com.jalderex.core.data.datasource.cloud

import com.jalderex.core.domain.entity.filters.response.SearchSuggestionResponse
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Search suggestions (v2): typed suggestions with their filter metadata.
 */
interface SearchLocationSuggestionsCloudRepository {

    /**
     * Without a leading slash, Retrofit appends this path to the base URL's path.
     */
    @GET("v3/suggestions")
    suspend fun getSearchLocationSuggestionsSync(@QueryMap params: Map<String, String>): SearchSuggestionResponse
}
