package com.jalderex.core.data.repository

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.cloud.entity.FacetsResponse
import com.jalderex.core.data.datasource.cloud.entity.ListingResponse
import com.jalderex.core.data.datasource.cloud.entity.ListingsResponse
import com.jalderex.core.data.datasource.cloud.listing.ListingCloudRepository
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.ext.translateUnitTypesIfNecessary
import com.jalderex.core.domain.repository.ListingRepository
import com.jalderex.core.domain.repository.unittype.UnitTypeRepository
import io.reactivex.Single

/**
 * Adds the portal's xDomain to every request and, for path-based queries, translates unit types
 * through the cached glossary.
 */
class ListingRepositoryImpl(
    private val cloud: ListingCloudRepository,
    private val client: Client,
    private val unitTypeRepository: UnitTypeRepository
) : ListingRepository {

    companion object {
        const val INCLUDE_FIELDS_FACETS = "facets"
    }

    /**
     * Lazy, so the cached glossary is read on first use and then kept for this instance's
     * lifetime.
     */
    private val unitTypeGlossary by lazy { unitTypeRepository.getCachedUnitTypeUrlGlossary() }

    /* ** ** ** **
     ** Public API ** **
     ** ** ** ** **/

    /**
     * get listings - [ListingsResponse] by passing query with search criteria
     *
     * @param filterParams all search criteria of list
     * @return [ListingsResponse] entity
     */
    override fun getListingsLegacy(filterParams: FilterParams): Single<ListingsResponse> =
        cloud.getListings(client.portal.xDomain, getFilterParamsWithPortal(filterParams))

    override suspend fun getListings(filterParams: FilterParams): ListingsResponse =
        cloud.getListingsV2(client.portal.xDomain, getFilterParamsWithPortal(filterParams))

    /**
     * get listings - [ListingsResponse] by passing path containing all criteria of search
     * and query containing pagination data: page, size maybe geolocation
     *
     * @param path the base url
     * @param queryMap query to get listings
     * @return [ListingsResponse] entity
     */
    override fun getListingsByUrlLegacy(path: String, queryMap: Map<String, String>): Single<ListingsResponse> =
        cloud.getListingsByUrl(
            client.portal.xDomain,
            path,
            queryMap.translateUnitTypesIfNecessary(unitTypeGlossary)
        )

    override suspend fun getListingsByUrl(path: String, queryMap: Map<String, String>): ListingsResponse =
        cloud.getListingsByUrlV2(client.portal.xDomain, path, queryMap.translateUnitTypesIfNecessary(unitTypeGlossary))

    override suspend fun getExpandedListings(filterParams: FilterParams, sourceId: String): ListingsResponse =
        checkNotNull(cloud.getExpandedListings(sourceId, client.portal.xDomain, getFilterParamsWithPortal(filterParams))) {
            "The server answered with no body"
        }

    /**
     * get facets entity from gateway
     *
     * @param params filter params with opcional parameters to get only Facets
     * @return [FacetsResponse] page with search data
     */
    override suspend fun getFacets(params: FilterParams): FacetsResponse =
        cloud.getFacets(
            client.portal.xDomain,
            FilterParams.Builder(params)
                .withIncludeFields(INCLUDE_FIELDS_FACETS)
                .build<FilterParams>()
                .toQueryMap()
        )

    /**
     * get listing entity from gateway
     *
     * @param listingId id of listing
     * @return [ListingResponse] entity with listing data
     */
    override fun getListingById(listingId: String): Single<ListingResponse> =
        cloud.getListingById(
            client.portal.xDomain,
            listingId,
            mapOf(Pair("includeFields", "listing,link,medias,account"))
        )

    /**
     * get correct path for search and link value MAP
     *
     * @param path the base url
     * @param queryMap query to get listings
     */
    override fun getUriFragmentsByPath(path: String, queryMap: Map<String, String>): Single<Any> =
        cloud.getUriFragmentsByPath(
            client.portal.xDomain,
            path,
            queryMap.translateUnitTypesIfNecessary(unitTypeGlossary)
        )

    /* ** ** ** **
     ** *Private ** **
     ** ** ** ** **/

    private fun getFilterParamsWithPortal(filterParams: FilterParams): Map<String, String> =
        filterParams.toQueryMap().toMutableMap().apply {
            // Overwrites any portal value already in the query map with the upper-cased portal
            // source, cased the same on every device.
            this["portal"] = client.portal.source.uppercase()
        }
}
