/*
 * Converts parsed URI fragments into search FilterParams, starting from the business value and the
 * requested page. Each address is passed to the builder's address setters and also turned into a
 * Suggestion, and the suggestions go out through the callbacks and onto the builder. Scalar
 * filters are copied next, and unitTypesV3 is matched against the local filter rules before
 * build() runs.
 */
package com.jalderex.core.data.datasource.cloud.entity

import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.FilterRule
import com.jalderex.core.domain.entity.filters.Suggestion
import com.jalderex.core.domain.entity.glossary.Glossary
import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.ext.splitToList
import com.jalderex.core.domain.ext.getAddressMetadata
import com.jalderex.core.domain.ext.subtitleByTypeWithAddress
import com.jalderex.core.domain.ext.titleByTypeWithAddress
import com.jalderex.core.domain.mapper.getSuggestionTypeFromAddress
import java.util.UUID

data class UriFragments(
    val addresses: List<Address>?,
    val business: String,
    val unitSubTypes: List<String>,
    val unitTypes: List<String>?,
    val unitTypesV3: List<String>?,
    val listingType: String,
    val bedrooms: String?,
    val bathrooms: String?,
    val parkingSpaces: String?,
    val warranties: String?,
    val amenities: List<String>?,
    val priceMin: Int?,
    val priceMax: Int?,
    val rentalTotalPriceMax: Int?,
    val usableAreasMin: Int?,
    val usableAreasMax: Int?
) {
    /**
     * The callbacks fire only when addresses is non-null. An empty list still calls
     * onClearSuggestions and sets an empty suggestion list.
     */
    fun toFilterParams(
        glossary: Glossary,
        localFilterRules: List<FilterRule>,
        onClearSuggestions: () -> Unit,
        onSaveSuggestion: (Suggestion) -> Unit,
        onSaveRecentSuggestion: (Suggestion) -> Unit,
        page: Int
    ): FilterParams {
        val builder = FilterParams.Builder(business).withPage(page)

        addresses?.map { address ->
            val suggestionType = address.getSuggestionTypeFromAddress()
            // Only the first element of the glossary's state result is used, for both the title
            // and the subtitle.
            val stateName = glossary.getState(address.state).first

            builder
                .withAddressState(address.state)
                .withAddressCity(address.city)
                .withAddressNeighborhood(address.neighborhood)
                .withAddressZone(address.zone)
                .withAddressStreet(address.street)
                .withAddressLocationId(address.locationId)
                .withAddressPoint(address.point)

            // A new random refId is made on every call, so converting the same fragments twice
            // gives suggestions with different ids.
            Suggestion(
                type = suggestionType,
                metadata = address.getAddressMetadata(),
                refId = UUID.randomUUID().toString(),
                title = titleByTypeWithAddress(suggestionType, address, stateName),
                subTitle = subtitleByTypeWithAddress(suggestionType, address, stateName),
                point = address.point
            )
        }?.apply {
            // Runs once before the loop, so the clear always comes before any suggestion is saved.
            onClearSuggestions()
            forEach { suggestion ->
                onSaveSuggestion(suggestion)
                onSaveRecentSuggestion(suggestion)
            }

        }?.also {
            builder.withSuggestions(it)
        }

        builder.withListingType(listingType)
        // Bathrooms, bedrooms and parking spaces are passed even when null, while the fields below
        // are set only when present.
        builder.withBathrooms(bathrooms)
        builder.withBedrooms(bedrooms)
        builder.withParkingSpaces(parkingSpaces)
        warranties?.splitToList()?.also { builder.withWarranties(it) }
        amenities?.also { builder.withAmenities(it) }
        priceMin?.also { builder.withPriceMin(it) }
        priceMax?.also { builder.withPriceMax(it) }
        rentalTotalPriceMax?.also { builder.withRentalTotalPriceMax(it) }
        usableAreasMin?.also { builder.withUsableAreasMin(it) }
        usableAreasMax?.also { builder.withUsableAreasMax(it) }

        // Each requested type keeps the first rule with the same unitTypeV3, and types with no
        // rule are dropped. For example, [A, B, A] with a rule only for A gives [ruleA, ruleA].
        val selectedFilterRules = unitTypesV3?.mapNotNull { unitTypeV3 ->
            localFilterRules.firstOrNull { filterRule -> filterRule.unitTypeV3 == unitTypeV3 }
        }

        // A null unitTypesV3 leaves the filter rules unset, but an empty list sets an empty
        // ArrayList.
        if (selectedFilterRules != null) {
            builder.withFilterRules(ArrayList(selectedFilterRules))
        }

        return builder.build()
    }
}
