/*
 * Builds the saved-search body from the current filters. Most fields are read by key from the
 * filters' query map, while addresses come from their own conversion. SavedSearchMapper performs
 * the reverse mapping.
 */
package com.jalderex.core.domain.mapper

import com.jalderex.core.domain.entity.filters.BusinessType
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.extensions.toSavedSearchesAddresses
import com.jalderex.core.domain.entity.savedsearches.SavedSearch

/**
 * Turns the filters of a search into the saved search body of the user-interest API.
 */
object FilterParamsMapper {

    fun toSavedSearch(
        filterParams: FilterParams,
        name: String,
        url: String,
        source: String,
        optinOptoutAlert: Boolean,
    ): SavedSearch {
        // A key absent from the query map becomes an empty string through orEmpty; the area keys
        // are read as plural usableAreasMin/Max even though the body fields are singular.
        val query = filterParams.toQueryMap()
        // When the filters hold no business type, the business falls back to the SALE value
        // "SALE".
        return SavedSearch(
            addresses = filterParams.toSavedSearchesAddresses(),
            name = name,
            source = source,
            url = url,
            business = filterParams.businessType ?: BusinessType.SALE.value,
            bedrooms = query["bedrooms"].orEmpty(),
            listingType = query["listingType"].orEmpty(),
            unitTypesV3 = query["unitTypesV3"].orEmpty(),
            query = query["q"].orEmpty(),
            priceMax = query["priceMax"].orEmpty(),
            usableAreaMax = query["usableAreasMax"].orEmpty(),
            usableAreaMin = query["usableAreasMin"].orEmpty(),
            bathrooms = query["bathrooms"].orEmpty(),
            unitTypes = query["unitTypes"].orEmpty(),
            priceMin = query["priceMin"].orEmpty(),
            parkingSpaces = query["parkingSpaces"].orEmpty(),
            orderBy = query["sort"].orEmpty(),
            optinOptoutAlert = optinOptoutAlert,
        )
    }
}
