/*
 * Sends a GET with every map entry as a query parameter and returns the parsed recommendation
 * lists.
 */
package com.project.vivareal.recommendations.data.datasource

import com.project.vivareal.recommendations.domain.entity.DiscoverResponse
import retrofit.http.GET
import retrofit.http.QueryMap

interface DiscoverCloudDataSource {
    @GET("/v1/recommendations")
    fun recommenderRealtime(@QueryMap params: Map<String, String>): List<DiscoverResponse>
}
