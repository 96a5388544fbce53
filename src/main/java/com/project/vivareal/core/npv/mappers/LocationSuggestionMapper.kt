/*
 * Converts location suggestions between the domain types (LocationSuggestionItem,
 * LocationSuggestionGroup, Address) and the SearchLocation and SearchLocationList types.
 * toLocationSuggestionItem packs a SearchLocation's flat fields into an Address. toSearchLocation
 * unpacks them again. In both directions, the type decides the extra work: only MAP items carry a
 * viewport, and the display name, subtitle and group code are derived from the type instead of
 * being copied. A round trip therefore does not keep name or subtitle text for non-MAP types, and
 * null strings come back as empty strings.
 */
package com.project.vivareal.core.npv.mappers

import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.Viewport
import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.listing.Point
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionGroup
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import com.jalderex.core.domain.ext.toLocationSuggestionType
import com.project.vivareal.pojos.SearchLocation
import com.project.vivareal.pojos.SearchLocationList

object LocationSuggestionMapper {

    @JvmStatic
    fun toLocationSuggestionItem(searchLocation: SearchLocation): LocationSuggestionItem {
        // A null type string is parsed as empty; which type that yields depends on
        // toLocationSuggestionType.
        val type = parseType(searchLocation.type.orEmpty())
        return LocationSuggestionItem(
            address = toAddress(searchLocation),
            type = type
        ).let { suggestionItem ->
            if (type == LocationSuggestionType.MAP) {
                // Only MAP suggestions get a viewport, built from the four corner fields; other
                // types keep the default viewPort.
                suggestionItem.copy(
                    viewPort = Viewport(
                        southWest = Point(searchLocation.southwestLatitude, searchLocation.southwestLongitude),
                        northEast = Point(searchLocation.northeastLatitude, searchLocation.northeastLongitude)
                    )
                )
            } else {
                suggestionItem
            }
        }
    }

    @JvmStatic
    fun toSearchLocation(locationSuggestionItem: LocationSuggestionItem) =
        SearchLocation().apply {
            zone = locationSuggestionItem.address.zone
            state = locationSuggestionItem.address.state
            neighborhood = locationSuggestionItem.address.neighborhood
            // A missing point becomes 0.0/0.0 coordinates rather than null.
            longitude = locationSuggestionItem.address.point?.lon ?: 0.0
            latitude = locationSuggestionItem.address.point?.lat ?: 0.0
            country = locationSuggestionItem.address.country
            city = locationSuggestionItem.address.city
            locationId = locationSuggestionItem.address.locationId
            level = locationSuggestionItem.address.level
            // Name and subtitle are rebuilt from the type and address fields, so address.name is
            // never copied back. A CITY item yields the city as name and the state as subtitle.
            name = getLocationName(locationSuggestionItem.type, locationSuggestionItem.address)
            subTitle = getLocationSubtitle(locationSuggestionItem.type, locationSuggestionItem.address)
            type = locationSuggestionItem.type.value
            street = locationSuggestionItem.address.street
            stateAbbreviation = locationSuggestionItem.address.stateAcronym

            if (locationSuggestionItem.type == LocationSuggestionType.MAP) {
                name = getLocationName(locationSuggestionItem.type, locationSuggestionItem.address)

                // Any missing viewport or corner falls back to 0.0 per coordinate.
                southwestLatitude = locationSuggestionItem.viewPort?.southWest?.lat ?: 0.0
                southwestLongitude = locationSuggestionItem.viewPort?.southWest?.lon ?: 0.0
                northeastLatitude = locationSuggestionItem.viewPort?.northEast?.lat ?: 0.0
                northeastLongitude = locationSuggestionItem.viewPort?.northEast?.lon ?: 0.0
            }
        }

    @JvmStatic
    fun toSearchLocationList(locationSuggestionGroup: LocationSuggestionGroup) = SearchLocationList().apply {
        maxScore = locationSuggestionGroup.maxScore
        group = typeToCode(locationSuggestionGroup.type)
        locationList = locationSuggestionGroup.locations.map {
            toSearchLocation(it)
        }
    }

    @JvmStatic
    fun toSearchLocations(locations: List<LocationSuggestionItem>) = locations.map {
        toSearchLocation(it)
    }

    /**
     * Null string fields become empty strings. The precision, source and number values are fixed
     * and are not read from the input.
     */
    fun toAddress(searchLocation: SearchLocation) = Address(
        city = searchLocation.city.orEmpty(),
        country = searchLocation.country.orEmpty(),
        level = searchLocation.level.orEmpty(),
        locationId = searchLocation.locationId.orEmpty(),
        name = searchLocation.name.orEmpty(),
        neighborhood = searchLocation.neighborhood.orEmpty(),
        point = Point(
            lat = searchLocation.latitude,
            lon = searchLocation.longitude,
            source = "mapper"
        ),
        precision = "Precision_NONE",
        source = "AddressSource_NONE",
        state = searchLocation.state.orEmpty(),
        stateAcronym = searchLocation.stateAbbreviation.orEmpty(),
        street = searchLocation.street.orEmpty(),
        zone = searchLocation.zone.orEmpty(),
        number = ""
    )

    /**
     * Any type not listed, MAP included, maps to an empty group code.
     */
    fun typeToCode(type: LocationSuggestionType) =
        when (type) {
            LocationSuggestionType.STREET -> "STR"
            LocationSuggestionType.NEIGHBORHOOD -> "NBH"
            LocationSuggestionType.CITY -> "PPL"
            LocationSuggestionType.POIS -> "POI"
            else -> ""
        }

    /**
     * MAP returns a fixed label instead of an address field, and unlisted types return an empty
     * name.
     */
    fun getLocationName(type: LocationSuggestionType, address: Address) =
        when (type) {
            LocationSuggestionType.STREET -> address.street
            LocationSuggestionType.NEIGHBORHOOD -> address.neighborhood
            LocationSuggestionType.CITY -> address.city
            LocationSuggestionType.MAP -> "Localização atual do Mapa"
            else -> ""
        }

    fun getLocationSubtitle(type: LocationSuggestionType, address: Address) = when (type) {
        // For a street in neighborhood "A", city "B", state "C" this yields "A, B, C"; null-free
        // empty parts still leave the separators, as in ", B, C".
        LocationSuggestionType.STREET -> "${address.neighborhood}, ${address.city}, ${address.state}"
        LocationSuggestionType.NEIGHBORHOOD -> "${address.city}, ${address.state}"
        LocationSuggestionType.CITY -> address.state
        else -> ""
    }

    /**
     * Delegates entirely to the domain extension, so unknown strings are handled there.
     */
    fun parseType(typeVal: String): LocationSuggestionType = typeVal.toLocationSuggestionType()

}
