/*
 * Builds the metrics library's Filter from two search sources: a flat string map of query
 * parameters, or a PropertyFilter combined with the last search locations held in
 * SystemPreferences. The map path reads a single Address from address-prefixed keys, parses
 * numbers with toInt and toLong, and decodes the sort parameter through getSortType. The
 * PropertyFilter path builds one Address per stored SearchLocation, splitting each location's
 * address text into street and number, and parses prices with toLongOrNull. Both paths copy their
 * addresses field by field into NormalizedAddress objects.
 */
package com.project.vivareal.core.common

import com.jalderex.madmetrics.model.SortType
import com.jalderex.madmetrics.model.common.BusinessType
import com.jalderex.madmetrics.model.consumers.Address
import com.jalderex.madmetrics.model.consumers.Filter
import com.jalderex.madmetrics.model.consumers.NormalizedAddress
import com.project.vivareal.commons.ext.toIntList
import com.project.vivareal.pojos.PropertyFilter
import com.project.vivareal.pojos.SearchLocation
import org.koin.java.KoinJavaComponent

object AnalyticsMapper {

    private const val ZAP_WAY_PLUS = "zapway"
    private const val WARRANTIES_KEY = "warranties"
    private const val SORT_KEY = "sort"

    private const val PRICING_INFO_VALUE = "pricingInfos.price"
    private const val USABLE_AREAS_VALUE = "usableAreas"
    private const val UPDATED_AT_VALUE = "updatedAt"
    private const val ASC_VALUE = "ASC"
    private const val DESC_VALUE = "DESC"

    /**
     * Joins field and direction with a plus, so usableAreas and ASC give "usableAreas+ASC".
     */
    private fun buildSortValue(field: String, type: String) = "$field+$type"

    /**
     * Resolved lazily from Koin on first access, so Koin must be started before toMadMetricsFilter
     * runs.
     */
    private val systemPreferences: SystemPreferences by KoinJavaComponent.inject(SystemPreferences::class.java)

    /**
     * Price sorts match by prefix, so "pricingInfos.price+ASC" followed by any suffix is
     * LOWEST_PRICE, while area and date sorts need an exact match; null, "updatedAt+DESC" and
     * anything else give DEFAULT.
     */
    fun getSortType(sort: String?) = when {
        sort?.startsWith(prefix = buildSortValue(PRICING_INFO_VALUE, ASC_VALUE)) == true -> SortType.LOWEST_PRICE
        sort?.startsWith(prefix = buildSortValue(PRICING_INFO_VALUE, DESC_VALUE)) == true -> SortType.HIGHEST_PRICE
        sort == buildSortValue(USABLE_AREAS_VALUE, ASC_VALUE) -> SortType.LOWEST_AREA
        sort == buildSortValue(USABLE_AREAS_VALUE, DESC_VALUE) -> SortType.HIGHEST_AREA
        sort == buildSortValue(UPDATED_AT_VALUE, ASC_VALUE) -> SortType.LATEST_DATE
        else -> SortType.DEFAULT
    }

    /**
     * Missing numeric keys default to 0, but a present non-numeric value makes toInt or toLong
     * throw NumberFormatException.
     */
    fun Map<String, String>.toFilter(): Filter {
        // Always exactly one Address, even when every address key is absent and all its fields are
        // null.
        val addresses = listOf(
            Address(
                zone = this["addressZone"],
                city = this["addressCity"],
                state = this["addressState"],
                street = this["addressStreet"],
                neighborhood = this["addressNeighborhood"]
            )
        )
        // Only a business value equal to SALE selects BusinessType.SALE, and any other or missing
        // value gives RENTAL; amenities is non-null only when the hasVideosOrVirtualTour key
        // exists, whatever its value.
        return Filter(
            businessType = if (this["business"] == BusinessType.SALE.name) {
                BusinessType.SALE
            } else {
                BusinessType.RENTAL
            },
            priceType = this["listingType"]?.let { listOf(it) } ?: listOf<String>(),
            unitTypes = this["unitTypes"]?.let { listOf(it) } ?: listOf<String>(),
            amenities = if (containsKey("hasVideosOrVirtualTour")) listOf("VIDEO AND VIRTUAL TOUR") else null,
            addresses = addresses,
            normalizedAddresses = getNormalizedAddresses(addresses = addresses),
            warranties = this[WARRANTIES_KEY]?.let { listOf(it) } ?: listOf(),
            minimumArea = this["usableAreasMin"]?.toInt() ?: 0,
            maximumPrice = this["priceMax"]?.toLong() ?: 0L,
            maximumArea = this["usableAreasMax"]?.toInt() ?: 0,
            minimumPrice = this["priceMin"]?.toLong() ?: 0L,
            bathrooms = this["bathrooms"]?.toIntList(),
            bedrooms = this["bedrooms"]?.toIntList(),
            garageSpaces = this["parkingSpaces"]?.toIntList(),
            sortType = getSortType(this[SORT_KEY])
        )
    }

    /**
     * Unlike toFilter, addresses come from the stored last search locations rather than the
     * filter, unparsable prices become null instead of 0 or an exception, amenities is an empty
     * list rather than null, and no sortType is passed.
     */
    fun PropertyFilter.toMadMetricsFilter(): Filter {
        val businessType = getBusinessType(businessId = businessId)
        // Always a single entry: DEVELOPMENT for development units, USED otherwise.
        val priceType = listOf(if (isDevelopmentUnit) "DEVELOPMENT" else "USED")
        val amenities = mutableListOf<String>().apply {
            if (hasVideosOrVirtualTour()) {
                add("VIDEO AND VIRTUAL TOUR")
            }
        }
        val warranties = getWarranties(propertyFilter = this)
        val searchLocations = systemPreferences.lastSearchLocations
        val addresses = getAddresses(locations = searchLocations)
        val normalizedAddresses = addresses.toNormalizedAddresses()

        return Filter(
            businessType = businessType,
            priceType = priceType,
            unitTypes = unityTypeIds,
            amenities = amenities,
            addresses = addresses,
            normalizedAddresses = normalizedAddresses,
            minimumArea = initialArea,
            minimumPrice = initialPrice?.toLongOrNull(),
            maximumArea = finalArea,
            maximumPrice = finalPrice?.toLongOrNull(),
            bathrooms = bathrooms,
            bedrooms = rooms,
            garageSpaces = garages,
            warranties = warranties
        )
    }

    /**
     * Always a one-element list: "zapway" when isZapWayPlus is set, otherwise an empty string.
     */
    private fun getWarranties(propertyFilter: PropertyFilter) = listOf(
        if (propertyFilter.isZapWayPlus) ZAP_WAY_PLUS else ""
    )

    /**
     * Only the exact id "RENTA" means rental; null or any other id, including other casing, counts
     * as SALE.
     */
    private fun getBusinessType(businessId: String?) =
        if (businessId == "RENTA") BusinessType.RENTAL else BusinessType.SALE

    /**
     * One Address per stored location, in stored order; an empty list gives no addresses, and
     * complement is always null.
     */
    private fun getAddresses(locations: List<SearchLocation>) = locations.map { location ->
        Address(
            zone = location.zone,
            city = location.city,
            state = location.state,
            street = location.normalizedStreetName(),
            country = location.country,
            complement = null,
            streetNumber = location.streetNumber(),
            neighborhood = location.neighborhood
        )
    }

    /**
     * Takes the text between the first comma and any second one, untrimmed: "Rua A, 120" gives "
     * 120"; no comma or a null address gives null.
     */
    fun SearchLocation.streetNumber() = address?.split(",".toRegex())?.getOrNull(1)

    /**
     * Takes the text before the first comma, or the whole address when there is none; null when
     * address is null.
     */
    fun SearchLocation.normalizedStreetName() = address?.split(",".toRegex())?.firstOrNull()

    /**
     * Copies the same fields as toNormalizedAddress, which the PropertyFilter path uses instead of
     * this one.
     */
    private fun getNormalizedAddresses(addresses: List<Address>): List<NormalizedAddress> {
        return addresses.map { address ->
            NormalizedAddress(
                zone = address.zone,
                city = address.city,
                state = address.state,
                street = address.street,
                neighborhood = address.neighborhood,
                country = address.country,
                complement = address.complement,
                streetNumber = address.streetNumber
            )
        }
    }

    fun Address.toNormalizedAddress(): NormalizedAddress {
        return NormalizedAddress(
            zone = zone,
            city = city,
            state = state,
            street = street,
            country = country,
            neighborhood = neighborhood,
            complement = complement,
            streetNumber = streetNumber
        )
    }

    fun List<Address>.toNormalizedAddresses(): List<NormalizedAddress> {
        return map { address ->
            address.toNormalizedAddress()
        }
    }
}
