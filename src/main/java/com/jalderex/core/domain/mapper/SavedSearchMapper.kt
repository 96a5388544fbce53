/*
 * Rebuilds FilterParams from a saved search, the inverse of FilterParamsMapper. Scalar fields go
 * through FilterParams.Builder, with numeric text parsed by toIntOrZero. Each saved address
 * becomes a Suggestion, and unit types are matched against the portal's filter rules. Every
 * suggestion gets a fresh random refId on each call, so mapping the same saved search twice yields
 * suggestions with different ids.
 */
package com.jalderex.core.domain.mapper

import com.jalderex.core.Client
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.FilterRule
import com.jalderex.core.domain.entity.filters.Suggestion
import com.jalderex.core.domain.entity.filters.extensions.toIntOrZero
import com.jalderex.core.domain.entity.glossary.Glossary
import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.listing.Point
import com.jalderex.core.domain.entity.savedsearches.SavedSearch
import com.jalderex.core.domain.ext.getAddressMetadata
import com.jalderex.core.domain.ext.getFilterRulesFromKeys
import com.jalderex.core.domain.ext.splitToList
import com.jalderex.core.domain.ext.subtitleByTypeWithAddress
import com.jalderex.core.domain.ext.titleByTypeWithAddress
import java.util.UUID

/**
 * Turns a saved search of the user-interest API back into the filters it was saved from.
 */
object SavedSearchMapper {

    /**
     * Only client.portal is read from client, to match unit type keys; glossary is used only to
     * look up state acronyms for the addresses.
     */
    fun toFilterParams(
        savedSearch: SavedSearch,
        filterRules: List<FilterRule>,
        glossary: Glossary,
        client: Client,
    ): FilterParams {
        // Price and area limits are stored as text and converted with toIntOrZero; a null address
        // list reaches withSuggestions as null rather than as an empty list.
        val builder = FilterParams.Builder(savedSearch.business)
            .withBedrooms(savedSearch.bedrooms)
            .withBathrooms(savedSearch.bathrooms)
            .withParkingSpaces(savedSearch.parkingSpaces)
            .withListingType(savedSearch.listingType)
            .withPriceMin(savedSearch.priceMin.toIntOrZero())
            .withPriceMax(savedSearch.priceMax.toIntOrZero())
            .withUsableAreasMin(savedSearch.usableAreaMin.toIntOrZero())
            .withUsableAreasMax(savedSearch.usableAreaMax.toIntOrZero())
            .withSort(savedSearch.orderBy)
            .withSuggestions(savedSearch.addresses?.map { it.toSuggestion(glossary) })

        // Unit types are looked up only when unitTypesV3 is non-empty. getFilterRulesFromKeys is
        // called with a plain dot, so it also receives null keys; withFilterRules runs only when
        // that call returns non-null.
        savedSearch.unitTypesV3.takeIf { it.isNotEmpty() }
            ?.splitToList()
            .getFilterRulesFromKeys(client.portal, filterRules)
            ?.let { builder.withFilterRules(it) }

        return builder.build()
    }

    private fun com.jalderex.core.domain.entity.savedsearches.SavedSearchAddress.toSuggestion(
        glossary: Glossary,
    ): Suggestion {
        // A point is set only when both coordinates parse as doubles; for example, latitude
        // "-23.5" with longitude null or "abc" gives no point.
        val lat = latitude?.toDoubleOrNull()
        val lon = longitude?.toDoubleOrNull()
        // Missing text fields become empty strings, stateAcronym is the first item of the
        // glossary's state pair, and number is always left null.
        val address = Address(
            city = city.orEmpty(),
            zone = zone.orEmpty(),
            neighborhood = neighborhood.orEmpty(),
            state = state.orEmpty(),
            stateAcronym = glossary.getState(state).first,
            street = street.orEmpty(),
            locationId = locationId.orEmpty(),
            point = if (lat != null && lon != null) Point(lat, lon) else null,
            number = null,
        )
        // The suggestion type is derived from the built address and then decides both the title
        // and the subtitle text.
        val type = address.getSuggestionTypeFromAddress()
        return Suggestion(
            type = type,
            metadata = address.getAddressMetadata(),
            refId = UUID.randomUUID().toString(),
            subTitle = subtitleByTypeWithAddress(type, address),
            title = titleByTypeWithAddress(type, address),
            point = address.point,
        )
    }
}
