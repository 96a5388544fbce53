/*
 * Converts location suggestions from two sources, local LocationSuggestionItem objects and
 * SuggestionResponse results, into Suggestion objects. It also builds and reads the flat address
 * metadata map. Titles and subtitles come from the suggestion type plus address fields, unless
 * caller-supplied maps override them per type. Metadata written by getAddressMetadata uses the
 * "addressPointLat"/"addressPointLon" keys that getPoint later parses, so those key names must
 * stay in step.
 */
package com.jalderex.core.domain.ext

import com.google.gson.JsonObject
import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.SearchLocationSuggestion
import com.jalderex.core.domain.entity.filters.Suggestion
import com.jalderex.core.domain.entity.filters.response.SearchSuggestionResponse
import com.jalderex.core.domain.entity.filters.response.SuggestionResponse
import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.listing.Point
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import java.util.UUID

/**
 * Each call creates a new random refId, so converting the same item twice yields different refIds.
 * The metadata is the output map of a FilterParams built from this single address.
 */
fun LocationSuggestionItem.toSuggestion(
    titleForCustomTypes: Map<LocationSuggestionType, String>? = null,
    subtitleForCustomTypes: Map<LocationSuggestionType, String>? = null
): Suggestion {
    val title = titleForCustomTypes?.get(key = type) ?: titleByTypeWithAddress(type, address)
    val subtitle = subtitleForCustomTypes?.get(key = type) ?: subtitleByTypeWithAddress(type, address)
    val filterParams =
        FilterParams
            .Builder()
            .withAddresses(listOf(address))
            .build<FilterParams>()

    return Suggestion(
        type = type,
        metadata = filterParams.outputMap,
        subTitle = subtitle,
        refId = UUID.randomUUID().toString(),
        title = title,
        url = url,
        point = address.point
    )
}

fun JsonObject.toMap() = entrySet().associate { it.key to it.value.asString }

val uniqueTypes = listOf(LocationSuggestionType.MAP, LocationSuggestionType.ACCOUNT, LocationSuggestionType.MY_LOCATION)

fun SearchSuggestionResponse.toSearchLocationSuggestion(): SearchLocationSuggestion {
    return SearchLocationSuggestion(
        suggestions = suggestions.map { it.toSuggestion() },
        time = time,
        totalCount = totalCount
    )
}

/**
 * Every metadata entry except "business" is kept, and that same map is also the source for the
 * point.
 */
fun SuggestionResponse.toSuggestion(): Suggestion {
    val metadataMap = metadata.toMap()
    val address = metadataMap
        .asSequence()
        .filter { it.key != "business" }
        .associate { it.key to it.value }

    return Suggestion(
        type = getType(rawValueType = category.type, rawValueSubType = category.subType),
        metadata = address,
        refId = refId,
        subTitle = subTitle,
        title = title,
        point = getPoint(address),
        url = url
    )
}

private fun getAddressLevel(rawValue: String) = when (rawValue) {
    "STREET" -> LocationSuggestionType.STREET
    "NEIGHBORHOOD" -> LocationSuggestionType.NEIGHBORHOOD
    "CITY" -> LocationSuggestionType.CITY
    "STATE" -> LocationSuggestionType.STATE
    else -> LocationSuggestionType.NONE
}

/**
 * Only "ADDRESS" consults the subtype. For example, ("ADDRESS", "CITY") gives CITY, ("POI",
 * anything) gives POIS, and any unknown type gives NONE.
 */
private fun getType(
    rawValueType: String,
    rawValueSubType: String
) = when (rawValueType) {
    "ADDRESS" -> getAddressLevel(rawValue = rawValueSubType)
    "POI" -> LocationSuggestionType.POIS
    "CONDOMINIUM" -> LocationSuggestionType.CONDOMINIUM
    "ACCOUNT" -> LocationSuggestionType.ACCOUNT
    else -> LocationSuggestionType.NONE
}

/**
 * A linkedMapOf keeps insertion order, so keys come out from state down to locationId. A missing
 * point is passed as "" for lat and lon.
 */
fun Address.getAddressMetadata(): Map<String, String> = linkedMapOf<String, String>().apply {
    putNotNullOrEmpty("addressState", state)
    putNotNullOrEmpty("addressCity", city)
    putNotNullOrEmpty("addressNeighborhood", neighborhood)
    putNotNullOrEmpty("addressZone", zone)
    putNotNullOrEmpty("addressStreet", street)
    putNotNullOrEmpty("addressPointLat", point?.lat?.toString() ?: "")
    putNotNullOrEmpty("addressPointLon", point?.lon?.toString() ?: "")
    putNotNullOrEmpty("addressLocationId", locationId)
}

/**
 * Both coordinates must parse as doubles; if either is absent or malformed, the result is null.
 */
private fun getPoint(data: Map<String, String>): Point? {
    val lat = data["addressPointLat"]?.toDoubleOrNull()
    val lon = data["addressPointLon"]?.toDoubleOrNull()

    return if (lat != null && lon != null) Point(lat, lon, "suggestions") else null
}

/**
 * An explicitly passed acronym takes precedence over the one stored on the address.
 */
private fun getStateAcronym(
    address: Address,
    stateAcronym: String?
) = stateAcronym ?: address.stateAcronym

/**
 * For example, city "Campinas" with acronym "SP" gives "Campinas - SP" for CITY and "Centro,
 * Campinas - SP" for NEIGHBORHOOD "Centro". Types other than these four give "".
 */
fun titleByTypeWithAddress(
    type: LocationSuggestionType,
    address: Address,
    stateAcronym: String? = null
): String {
    val acronym = getStateAcronym(address, stateAcronym)
    return when (type) {
        LocationSuggestionType.CITY -> "${address.city} - $acronym"
        LocationSuggestionType.NEIGHBORHOOD -> "${address.neighborhood}, ${address.city} - $acronym"
        LocationSuggestionType.STATE -> address.state
        LocationSuggestionType.STREET -> "${address.street}, ${address.city} - $acronym"
        else -> ""
    }
}

/**
 * A STREET subtitle repeats the trailing city and acronym part of its title, while a STATE
 * suggestion has no subtitle.
 */
fun subtitleByTypeWithAddress(
    type: LocationSuggestionType,
    address: Address,
    stateAcronym: String? = null
): String {
    return when (type) {
        LocationSuggestionType.CITY -> address.state
        LocationSuggestionType.NEIGHBORHOOD -> address.city
        LocationSuggestionType.STATE -> ""
        LocationSuggestionType.STREET -> "${address.city} - ${getStateAcronym(address, stateAcronym)}"
        else -> ""
    }
}
