/*
 * Holds one saved search as an immutable value. The search filters are plain strings that default
 * to empty, while the id, device, timestamps, raw filter JSON and addresses stay nullable. Gson
 * reads the JSON key "q" into query.
 */
package com.jalderex.core.domain.entity.savedsearches

import com.google.gson.annotations.SerializedName
import com.jalderex.core.domain.entity.filters.BusinessType

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. business
 * starts as BusinessType.SALE's value, so a search built without one counts as a sale.
 */
data class SavedSearch(
    val id: Int? = null,
    val deviceId: String? = null,
    val createdAt: String? = null,
    val lastModifiedAt: String? = null,
    val filtersJson: String? = null,
    val addresses: List<SavedSearchAddress>? = null,
    val name: String = "",
    val source: String = "",
    val url: String = "",
    val business: String = BusinessType.SALE.value,
    val bedrooms: String = "",
    val listingType: String = "",
    val unitTypesV3: String = "",
    @SerializedName("q")
    val query: String = "",
    val currency: String = "",
    val priceMax: String = "",
    val usableAreaMax: String = "",
    val usableAreaMin: String = "",
    val bathrooms: String = "",
    val unitTypes: String = "",
    val priceMin: String = "",
    val limit: String = "",
    val parkingSpaces: String = "",
    val orderBy: String = "",
    val optinOptoutAlert: Boolean = false,
)
