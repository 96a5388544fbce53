/*
 * Search filter as sent in RankingClickedEvent and RankingRenderedEvent payloads. toMap flattens
 * it into fifteen keys, turning enums into strings and both address lists into lists of nested
 * maps.
 */
package com.jalderex.madmetrics.model.consumers

import com.jalderex.madmetrics.model.SortType
import com.jalderex.madmetrics.model.common.BusinessType

/**
 * The search filter that produced a result page.
 */
data class Filter(
    val businessType: BusinessType,
    val priceType: List<String>,
    val unitTypes: List<String>?,
    val amenities: List<String>?,
    val addresses: List<Address>,
    val normalizedAddresses: List<NormalizedAddress>,
    val warranties: List<String>,
    val minimumArea: Int?,
    val maximumPrice: Long?,
    val maximumArea: Int?,
    val minimumPrice: Long?,
    val bathrooms: List<Int>?,
    val bedrooms: List<Int>?,
    val garageSpaces: List<Int>?,
    val sortType: SortType = SortType.DEFAULT
) {
    /**
     * businessType is sent by value and sortType by name, "DEFAULT" unless set. The nullable
     * bounds stay as null entries: minimumPrice null with maximumPrice 500000 gives
     * "minimum_price": null and "maximum_price": 500000. The map keys list maximum_area before
     * minimum_price, a different order from the constructor.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "business_type" to businessType.value,
        "price_type" to priceType,
        "unit_types" to unitTypes,
        "amenities" to amenities,
        "addresses" to addresses.map { it.toMap() },
        "normalized_addresses" to normalizedAddresses.map { it.toMap() },
        "warranties" to warranties,
        "minimum_area" to minimumArea,
        "maximum_area" to maximumArea,
        "minimum_price" to minimumPrice,
        "maximum_price" to maximumPrice,
        "bathrooms" to bathrooms,
        "bedrooms" to bedrooms,
        "garage_spaces" to garageSpaces,
        "sort_type" to sortType.name
    )
}
