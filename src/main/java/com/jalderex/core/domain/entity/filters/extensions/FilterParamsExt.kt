/*
 * Reads filter values from the string map outputMap and turns them into typed values, sort
 * settings, URL path pieces and saved-search addresses. Most readers look up one key and return
 * the raw string, split it into a list, or coerce it to Int or Boolean through the String? helpers
 * at the bottom, which fall back to zero or false. The address query parameter rebuilds one tuple
 * per address by index across several address fields, so those fields must list their addresses in
 * the same order.
 */
package com.jalderex.core.domain.entity.filters.extensions

import android.text.TextUtils
import com.jalderex.core.domain.entity.filters.BusinessType
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.ListingType
import com.jalderex.core.domain.entity.savedsearches.SavedSearchAddress
import com.jalderex.core.domain.exception.ErrorHandler
import com.jalderex.core.domain.ext.getValueFromAddressOrEmpty
import com.jalderex.core.domain.ext.removeBusinessTypePath
import com.jalderex.core.domain.ext.splitToList
import com.jalderex.core.domain.ext.toStringOrNull

private const val BAR_SEPARATOR = "/"
private const val COMMA_SEPARATOR = ","
/**
 * Separates whole address tuples, while COMMA_SEPARATOR separates the fields inside one tuple.
 */
private const val ADDRESS_URL_SEPARATOR = ",;,"

fun FilterParams.query() = outputMap["q"]?.splitToList()

fun FilterParams.listingType() = outputMap["listingType"]

/**
 * A missing or unparseable value reads as 0, so an unset minimum looks the same as zero.
 */
fun FilterParams.usableAreasMin(): Int = outputMap["usableAreasMin"].toIntOrZero()

fun FilterParams.usableAreasMax(): Int = outputMap["usableAreasMax"].toIntOrZero()

fun FilterParams.bedrooms() = outputMap["bedrooms"].toStringOrNull()

fun FilterParams.bathrooms() = outputMap["bathrooms"].toStringOrNull()

fun FilterParams.parkingSpaces() = outputMap["parkingSpaces"].toStringOrNull()

fun FilterParams.unitTypes() = outputMap["unitTypes"]?.splitToList()

fun FilterParams.unitTypesV3() = outputMap["unitTypesV3"]?.splitToList()

fun FilterParams.amenities() = outputMap["amenities"]?.splitToList()

fun FilterParams.addressLocationId() = outputMap["addressLocationId"]

fun FilterParams.addressCity() = outputMap["addressCity"]

fun FilterParams.addressZone() = outputMap["addressZone"]

fun FilterParams.addressNeighborhood() = outputMap["addressNeighborhood"]

fun FilterParams.addressStreet() = outputMap["addressStreet"]

fun FilterParams.addressState() = outputMap["addressState"]

fun FilterParams.addressLatitude() = outputMap["addressPointLat"]

fun FilterParams.addressLongitude() = outputMap["addressPointLon"]

fun FilterParams.priceMin(): Int = outputMap["priceMin"].toIntOrZero()

fun FilterParams.priceMax(): Int = outputMap["priceMax"].toIntOrZero()

fun FilterParams.warranties() = outputMap["warranties"]?.splitToList()

fun FilterParams.rentalTotalPriceMax(): Int = outputMap["rentalTotalPriceMax"].toIntOrZero()

fun FilterParams.sort() = outputMap["sort"]

fun FilterParams.hasVirtualTour(): Boolean = outputMap["hasVirtualTour"].toBooleanOrFalse()
fun FilterParams.hasVideosOrVirtualTour(): Boolean = outputMap["hasVideosOrVirtualTour"].toBooleanOrFalse()

/**
 * Only the first suggestion's url is used, and no suggestions or no url give an empty string.
 */
val FilterParams.addressesUrlPath
    get() = suggestions.firstOrNull()?.url?.removeBusinessTypePath() ?: ""

/**
 * Matching is by substring, checked in this order, and a missing key or an unmatched value both
 * give RELEVANCE. For example, a sort value containing both "usableAreas" and "pricingInfos.price"
 * yields AREA.
 */
fun FilterParams.orderType() = outputMap["sort"]?.let {
    when {
        it.contains("usableAreas") ->
            FilterParams.OrderType.AREA
        it.contains("updatedAt") ->
            FilterParams.OrderType.UPDATE_DATE
        it.contains("pricingInfos.price") ->
            FilterParams.OrderType.PRICE
        else ->
            FilterParams.OrderType.RELEVANCE
    }
} ?: FilterParams.OrderType.RELEVANCE

/**
 * Unlike orderType, this returns null when the key is missing or neither direction appears. ASC is
 * tested first, so a value containing both gives ASC.
 */
fun FilterParams.orderMethod() = outputMap["sort"]?.let {
    when {
        it.contains(FilterParams.OrderMethod.ASC.value) ->
            FilterParams.OrderMethod.ASC
        it.contains(FilterParams.OrderMethod.DESC.value) ->
            FilterParams.OrderMethod.DESC
        else -> null
    }
}

/**
 * A development listing type takes precedence over businessType, and any businessType other than
 * rental falls back to the sale path.
 */
val FilterParams.businessTypeUrlPath
    get() = BAR_SEPARATOR + when {
        listingType() == ListingType.DEVELOPMENT.value -> ListingType.DEVELOPMENT.urlTranslation
        businessType == BusinessType.RENTAL.value -> BusinessType.RENTAL.urlTranslation
        else -> BusinessType.SALE.urlTranslation
    }

fun FilterParams.buildAddressQueryParam(): String {
    val states = addressState()?.splitToList()
    // Each state starts one tuple of ten fields, two of them always empty. For example, two states
    // give two tuples joined by ",;," and wrapped in a leading and a trailing comma.
    return COMMA_SEPARATOR + states?.mapIndexed { index, it ->
        listOf(
                it, // State
                addressCity().getValueFromAddressOrEmpty(index), // City
                addressZone().getValueFromAddressOrEmpty(index), // Zone
                addressNeighborhood().getValueFromAddressOrEmpty(index), // Neighborhood
                addressStreet().getValueFromAddressOrEmpty(index), // Street
                "",
                "",
                addressLocationId().getValueFromAddressOrEmpty(index), // Location ID
                addressLatitude().getValueFromAddressOrEmpty(index), // Latitude
                addressLongitude().getValueFromAddressOrEmpty(index) // Longitude
        ).joinToString(COMMA_SEPARATOR)
    }?.joinToString(ADDRESS_URL_SEPARATOR) + COMMA_SEPARATOR
}

/**
 * This counts characters of the raw string, and elvis binds tighter than the comparison, so a
 * missing key becomes -1. The result is true only for a present, non-empty value.
 */
fun FilterParams.hasUnitTypes(): Boolean = outputMap["unitTypes"]?.count() ?: -1 > 0

val FilterParams.isZapWayChecked
    get() = outputMap["warranties"]?.contains("zapway") ?: false

/**
 * Returns null when filterParamsAddresses is null, and the seventh argument is always empty.
 */
fun FilterParams.toSavedSearchesAddresses() =
        filterParamsAddresses?.map {
            SavedSearchAddress(
                it.city,
                it.zone,
                it.neighborhood,
                it.state,
                it.street,
                it.locationId,
                "",
                it.latitude,
                it.longitude
            )
        }

/**
 * Only "true", in any letter case, gives true, and null gives false.
 */
fun String?.toBooleanOrFalse(): Boolean = this?.toBoolean() ?: false

fun String?.toDoubleOrZero(): Double = this?.toDoubleOrNull() ?: 0.0

// Parses the value directly when it is all digits, otherwise keeps only its digits
fun String?.toFilteredIntOrZero(): Int =
    if (this != null && TextUtils.isDigitsOnly(this)) {
        // TextUtils.isDigitsOnly accepts an empty string, so "" comes here and toIntOrZero turns
        // its parse failure into 0.
        toIntOrZero()
    } else {
        // For example, "R$ 1.500" keeps only its digits, "1500", and yields 1500.
        val filtered = this?.filter { it.isDigit() }
        if (filtered != null && filtered.isNotEmpty()) filtered.toIntOrZero() else 0
    }

/**
 * Any parse failure, such as non-numeric text, an empty string or a value beyond Int range, is
 * passed to errorHandler when one is given and becomes 0. Null input gives 0 without logging.
 */
fun String?.toIntOrZero(errorHandler: ErrorHandler? = null): Int =
    runCatching { this?.toInt() }
        .getOrElse {
            errorHandler?.logError(it)
            0
        } ?: 0
