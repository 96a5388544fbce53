/*
 * Parses URL path segments into domain objects, reading each address part from a fixed position.
 * It resolves amenity slugs to glossary keys and unit-type fragments to filter rules. It also
 * merges the listing groups of a listings response into one paginated search. A null input list
 * gives null from the parsing functions.
 */
package com.jalderex.core.domain.ext

import com.jalderex.core.Portal
import com.jalderex.core.data.datasource.cloud.entity.ListingsResponse
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.FilterRule
import com.jalderex.core.domain.entity.filters.Suggestion
import com.jalderex.core.domain.entity.glossary.AmenityItem
import com.jalderex.core.domain.entity.glossary.Glossary
import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.listing.PaginatedSearch
import com.jalderex.core.domain.entity.listing.Point
import com.jalderex.core.domain.interactor.listing.ext.toCampaignMap
import com.jalderex.core.domain.interactor.listing.ext.totalCount
import com.jalderex.core.domain.mapper.getSuggestionTypeFromAddress
import java.util.Locale
import java.util.UUID

/**
 * These are segment positions within one split URL location. Positions 0, 6 and 7 are not read
 * here.
 */
private const val NEIGHBORHOOD_INDEX = 4
private const val STREET_INDEX = 5
private const val STATE_INDEX = 1
private const val CITY_INDEX = 2
private const val ZONE_INDEX = 3
private const val LOCATION_ID_INDEX = 8
private const val LATITUDE_INDEX = 9
private const val LONGITUDE_INDEX = 10
private const val URL_AMENITY_SEPARATOR = "-"

/**
 * A new list is returned and the receiver is not changed. A null receiver gives a one-element
 * list.
 */
fun <T> List<T>?.append(element: T): List<T> =
    (this?.toMutableList() ?: mutableListOf()).apply {
        add(element)
    }

fun List<String>?.getIndexOrEmpty(index: Int): String = this?.getOrNull(index) ?: ""

/**
 * Any missing position reads as "", so a short list still gives an Address with empty fields.
 */
fun List<String>?.getAddressFromUrl(glossary: Glossary): Address {
    val stateName = getIndexOrEmpty(STATE_INDEX)

    // The first component of the glossary's state result becomes the acronym, while the raw
    // segment is kept as the state name.
    val state = glossary.getState(stateName)
    val latitude = getIndexOrEmpty(LATITUDE_INDEX).toDoubleOrNull()
    val longitude = getIndexOrEmpty(LONGITUDE_INDEX).toDoubleOrNull()

    // A point is built only when both coordinates parse. A list shorter than 11 items, or a value
    // like "abc", leaves the point null.
    val point =
        if (latitude != null && longitude != null) {
            Point(
                lat = latitude,
                lon = longitude
            )
        } else {
            null
        }

    val city = getIndexOrEmpty(CITY_INDEX)
    val zone = getIndexOrEmpty(ZONE_INDEX)
    val neighborhood = getIndexOrEmpty(NEIGHBORHOOD_INDEX)
    val street = getIndexOrEmpty(STREET_INDEX)
    val locationId = getIndexOrEmpty(LOCATION_ID_INDEX)

    return Address(
        neighborhood = neighborhood,
        street = street,
        locationId = locationId,
        city = city,
        zone = zone,
        stateAcronym = state.first,
        state = stateName,
        point = point,
        number = null
    )
}

fun List<String>?.getSuggestionsFromUrl(glossary: Glossary): List<Suggestion>? {
    return this?.map {
        val address = it.splitToList().getAddressFromUrl(glossary)

        val addressType = address.getSuggestionTypeFromAddress()

        Suggestion(
            type = addressType,
            metadata = address.getAddressMetadata(),
            refId = UUID.randomUUID().toString(),
            subTitle =
            subtitleByTypeWithAddress(
                addressType,
                address,
                address.stateAcronym
            ),
            title =
            titleByTypeWithAddress(
                addressType,
                address,
                address.stateAcronym
            ),
            point = address.point
        )
    }
}

fun List<String>?.getAmenitiesKeysFromUrl(glossaryAmenities: Map<String, AmenityItem>?, portal: Portal): List<String>? {
    // Each slug keeps only the first glossary entry that matches it, and slugs with no match are
    // dropped. A null glossary gives an empty list, not null.
    return this?.mapNotNull {
        glossaryAmenities
            ?.asSequence()
            ?.firstOrNull { amenityEntry ->
                // Some URL slugs differ from the glossary names, so those are matched by glossary key
                when (it.normalize()) {
                    ("Aceita pets").normalize(), "aceita-pet" -> {
                        amenityEntry.key == "PETS_ALLOWED"
                    }
                    ("Varanda/Sacada").normalize(), "sacada" -> {
                        amenityEntry.key == "BALCONY"
                    }
                    ("ar-condicionado") -> {
                        amenityEntry.key == "AIR_CONDITIONING"
                    }
                    else -> {
                        // For this portal, hyphens in the slug become spaces before the
                        // comparison, so "a-b" matches a glossary name "a b".
                        if (portal == Portal.VIVA_REAL) {
                            it.normalize().replace(URL_AMENITY_SEPARATOR, " ") == amenityEntry.value.singular.normalize()
                        } else {
                            amenityEntry.value.singular.normalize() == it.normalize()
                        }
                    }
                }
            }
    }?.map { it.key }
}

// Pegando imóveis da resposta principal + super premium + development
fun ListingsResponse.getPaginatedSearch(glossary: Glossary): PaginatedSearch {
    // Listings are ordered super premium, then main search, then developments. Missing optional
    // groups add nothing, and all groups share the campaign map.
    val seasonalCampaignMap = this.seasonalCampaigns?.toCampaignMap()
    val listings = this.search.result.listings

    val developments = this.developments?.search?.result?.listings
    val superPremium = this.superPremium?.search?.result?.listings
    val jalderexZapAgregataListings =
        superPremium
            ?.toListings(glossary, seasonalCampaignMap)
            .orEmpty()
    val mergedListings =
        listings
            .toListings(glossary, seasonalCampaignMap)
    val developmentsListings =
        developments
            ?.toListings(glossary, seasonalCampaignMap)
            .orEmpty()

    val allListings =
        listOf(
            jalderexZapAgregataListings,
            mergedListings,
            developmentsListings
        ).flatten()

    return PaginatedSearch(
        listings = allListings,
        page = this.page,
        uriFragments = this.fullUriFragments,
        totalCount = totalCount()
    )
}

fun List<String>?.getFilterRulesFromKeys(portal: Portal, localFilterRules: List<FilterRule>): List<FilterRule>? {
    // Each fragment maps to the first matching local rule, and unmatched fragments are dropped.
    return this?.mapNotNull { uriFragmentItem ->
        localFilterRules.firstOrNull {
            // For this portal, the no-unit-type fragment selects the rule named STUDIO in any
            // case. Locale.ROOT keeps the uppercase conversion independent of the device language.
            if (portal == Portal.ZAP && uriFragmentItem == FilterParams.UNITTYPE_NONE) {
                it.name?.uppercase(Locale.ROOT) == "STUDIO"
            } else {
                it.unitTypeV3 == uriFragmentItem
            }
        }
    }
}

fun List<String>?.getFilterRulesKeysFromUrl(unitTypeUrlGlossary: Map<String, String>): List<String>? {
    // This is a reverse lookup. Every key whose value equals the URL value is kept, so
    // {"A":"x","B":"x"} with ["x"] gives ["A","B"], and an unknown value adds nothing.
    return this?.flatMap { urlValue ->
        unitTypeUrlGlossary.filterValues { it == urlValue }.keys
    }
}
