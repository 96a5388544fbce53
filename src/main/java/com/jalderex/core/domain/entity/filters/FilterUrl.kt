/*
 * Turns a URL path and its query map into one immutable filter value. buildFilterUrl reads each
 * known query key on its own, fills the matching constructor argument, and picks the business type
 * from the path alone. A missing string key becomes "", a missing list key becomes an empty list,
 * and numbers go through toIntOrZero. The two virtual tour flags go through isSetFlag, which is
 * declared at the bottom of this file.
 */
package com.jalderex.core.domain.entity.filters

import com.jalderex.core.domain.entity.filters.extensions.toIntOrZero
import com.jalderex.core.domain.ext.splitToList

data class FilterUrl(
    val businessType: BusinessType = BusinessType.SALE,
    val bathrooms: String = "",
    val bedrooms: String = "",
    val parkingSpaces: String = "",
    val hasVirtualTour: Boolean = false,
    val hasVideosOrVirtualTour: Boolean = false,
    val addresses: List<String> = listOf(),
    val amenities: List<String> = listOf(),
    val unitTypes: List<String> = listOf(),
    val warranties: List<String> = listOf(),
    val areaMin: Int = 0,
    val areaMax: Int = 0,
    val priceMin: Int = 0,
    val priceMax: Int = 0,
    val rentalTotalPriceMax: Int = 0,
    val isRentalTotalPrice: Boolean = false
) {

    companion object {

        fun buildFilterUrl(path: String, urlQueryMap: Map<String, String>): FilterUrl {

            // A path that contains the rental translation anywhere gives RENTAL. Any other path,
            // including an empty one, gives SALE.
            val businessType = if (path.contains(BusinessType.RENTAL.urlTranslation)) {
                BusinessType.RENTAL
            } else {
                BusinessType.SALE
            }

            // Room and parking counts stay as the raw query strings, with no numeric check.
            val bathrooms = urlQueryMap["bathrooms"] ?: ""
            val bedrooms = urlQueryMap["bedrooms"] ?: ""
            val parkingSpaces = urlQueryMap["parkingSpaces"] ?: ""

            // Addresses are split on ";", while amenities, unit types and warranties use the
            // default separator of splitToList.
            val addresses = urlQueryMap["addresses"]?.splitToList(";") ?: emptyList()
            val amenities = urlQueryMap["amenities"]?.splitToList() ?: emptyList()
            val unitTypes = urlQueryMap["unitTypes"]?.splitToList() ?: emptyList()

            val priceMin = urlQueryMap["priceMin"].toIntOrZero()
            val priceMax = urlQueryMap["priceMax"].toIntOrZero()

            val rentalTotalPriceMax = urlQueryMap["rentalTotalPriceMax"].toIntOrZero()

            // The query keys usableAreasMin and usableAreasMax fill the areaMin and areaMax
            // fields.
            val areaMin = urlQueryMap["usableAreasMin"].toIntOrZero()
            val areaMax = urlQueryMap["usableAreasMax"].toIntOrZero()

            // Any non-empty value other than "false" sets the flag.
            val hasVirtualTour: Boolean = urlQueryMap["hasVirtualTour"].isSetFlag()

            val hasVideosOrVirtualTour: Boolean =
                urlQueryMap["hasVideosOrVirtualTour"].isSetFlag()

            val warranties = urlQueryMap["warranties"]?.splitToList() ?: emptyList()

            // Unlike the two tour flags, totalPrice is true for any non-empty value, so "false"
            // here still gives true.
            val isRentalTotalPrice: Boolean = (urlQueryMap["totalPrice"]?.length ?: 0) > 0

            return FilterUrl(
                businessType = businessType,
                bathrooms = bathrooms,
                bedrooms = bedrooms,
                parkingSpaces = parkingSpaces,
                hasVirtualTour = hasVirtualTour,
                hasVideosOrVirtualTour = hasVideosOrVirtualTour,
                addresses = addresses,
                amenities = amenities,
                unitTypes = unitTypes,
                warranties = warranties,
                areaMin = areaMin,
                areaMax = areaMax,
                priceMin = priceMin,
                priceMax = priceMax,
                rentalTotalPriceMax = rentalTotalPriceMax,
                isRentalTotalPrice = isRentalTotalPrice
            )
        }
    }
}

/**
 * The "false" check ignores case, so "FALSE" also clears the flag, while "0" or "no" set it.
 */
private fun String?.isSetFlag() = !isNullOrEmpty() && !equals("false", ignoreCase = true)
