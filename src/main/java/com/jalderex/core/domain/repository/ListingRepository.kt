/*
 * Fetches listings, facets and single listings from filter params or from URL paths and query
 * maps. Suspending calls sit alongside RxJava Single variants.
 */
package com.jalderex.core.domain.repository

import com.jalderex.core.data.datasource.cloud.entity.FacetsResponse
import com.jalderex.core.data.datasource.cloud.entity.ListingResponse
import com.jalderex.core.data.datasource.cloud.entity.ListingsResponse
import com.jalderex.core.domain.entity.filters.FilterParams
import io.reactivex.Single

interface ListingRepository {
    suspend fun getFacets(params: FilterParams): FacetsResponse

    suspend fun getListings(filterParams: FilterParams): ListingsResponse

    suspend fun getListingsByUrl(path: String, queryMap: Map<String, String>): ListingsResponse

    /**
     * Takes a sourceId in addition to the filter params.
     */
    suspend fun getExpandedListings(filterParams: FilterParams, sourceId: String): ListingsResponse

    // TODO: Remove and use a replace for all legacy usages
    fun getUriFragmentsByPath(path: String, queryMap: Map<String, String>): Single<Any>
    /**
     * This is the Single-based counterpart of getListingsByUrl, with the same path and query-map
     * inputs.
     */
    fun getListingsByUrlLegacy(path: String, queryMap: Map<String, String>): Single<ListingsResponse>
    /**
     * Looking up a single listing by id is offered only as a Single.
     */
    fun getListingById(listingId: String): Single<ListingResponse>
    /**
     * This is the Single-based counterpart of getListings.
     */
    fun getListingsLegacy(filterParams: FilterParams): Single<ListingsResponse>
}
