/*
 * Requests recommendations from the relative v2/recommendations path with caller-supplied query
 * parameters, which Retrofit URL-encodes, and an X-DOMAIN header, as an RxJava Single or a suspend
 * call.
 */
package com.jalderex.core.data.datasource.cloud.listing

import com.jalderex.core.domain.entity.recommendations.response.DiscoverResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap

interface RecommendationsCloudRepository {

    @GET("v2/recommendations")
    fun recommenderRealtimeLegacy(@QueryMap params: Map<String, String>, @Header("X-DOMAIN") domain: String): Single<DiscoverResponse>

    @GET("v2/recommendations")
    suspend fun recommenderRealtime(@QueryMap params: Map<String, String>, @Header("X-DOMAIN") domain: String): DiscoverResponse
}
