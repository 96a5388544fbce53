/*
 * Declares the Retrofit calls for listing searches, single listings and page-path lookups, all on
 * root-relative /v2 paths with an x-domain header. Query maps are marked encoded, so Retrofit adds
 * keys and values as given and callers must URL-encode them first.
 */
package com.jalderex.core.data.datasource.cloud.listing

import com.jalderex.core.data.datasource.cloud.entity.FacetsResponse
import com.jalderex.core.data.datasource.cloud.entity.ListingResponse
import com.jalderex.core.data.datasource.cloud.entity.ListingsResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface ListingCloudRepository {

    /**
     * Hits the same /v2/listings endpoint as getListings but parses the body as FacetsResponse.
     */
    @GET("/v2/listings")
    suspend fun getFacets(
        @Header("x-domain") xDomain: String,
        @QueryMap(encoded = true) params: Map<String, String>
    ): FacetsResponse

    @GET("/v2/listings/{sourceId}")
    suspend fun getExpandedListings(
        @Path("sourceId") sourceId: String,
        @Header("x-domain") xDomain: String,
        @QueryMap(encoded = true) params: Map<String, String>
    ): ListingsResponse?

    @GET("/v2/listings")
    fun getListings(
        @Header("x-domain") xDomain: String,
        @QueryMap(encoded = true) params: Map<String, String>
    ): Single<ListingsResponse>

    @GET("/v2/listings")
    suspend fun getListingsV2(
        @Header("x-domain") xDomain: String,
        @QueryMap(encoded = true) params: Map<String, String>
    ): ListingsResponse

    @GET("/v2/listing/{listingId}")
    fun getListingById(
        @Header("x-domain") xDomain: String,
        @Path("listingId") listingId: String,
        @QueryMap(encoded = true) queryMap: Map<String, String>
    ): Single<ListingResponse>

    /**
     * The path is encoded, so slashes in it stay segment separators, e.g. a/b becomes /v2/page/a/b
     * rather than a%2Fb.
     */
    @GET("/v2/page/{path}")
    fun getListingsByUrl(
        @Header("x-domain") xDomain: String,
        @Path("path", encoded = true) path: String,
        @QueryMap(encoded = true) queryMap: Map<String, String>
    ): Single<ListingsResponse>

    @GET("/v2/page/{path}")
    suspend fun getListingsByUrlV2(
        @Header("x-domain") xDomain: String,
        @Path("path", encoded = true) path: String,
        @QueryMap(encoded = true) queryMap: Map<String, String>
    ): ListingsResponse

    /**
     * Same request as getListingsByUrl, but the body is typed Any, so the caller gets whatever
     * untyped structure the converter produces.
     */
    @GET("/v2/page/{path}")
    fun getUriFragmentsByPath(
        @Header("x-domain") xDomain: String,
        @Path("path", encoded = true) path: String,
        @QueryMap(encoded = true) queryMap: Map<String, String>
    ): Single<Any>
}
