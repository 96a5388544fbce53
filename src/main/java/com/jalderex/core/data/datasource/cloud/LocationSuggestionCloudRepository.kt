package com.jalderex.core.data.datasource.cloud

import com.jalderex.core.domain.entity.suggestion.LocationSuggestionResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Location autocomplete (v1): cities, neighborhoods, streets and points of interest matching the
 * filters' text.
 */
interface LocationSuggestionCloudRepository {

    /**
     * With a leading slash, Retrofit resolves this path from the host root and drops any path in
     * the base URL.
     */
    @GET("/v2/locations")
    fun getLocationSuggestion(@QueryMap params: Map<String, String>): Single<LocationSuggestionResponse>

    /**
     * The same endpoint as above, as a suspend call for coroutines.
     */
    @GET("/v2/locations")
    suspend fun getLocationSuggestionAsync(@QueryMap params: Map<String, String>): LocationSuggestionResponse
}
