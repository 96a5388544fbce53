/*
 * Converts each search location, in order, into an Address.
 */
package com.project.vivareal.npv.extensions

import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.listing.Point
import com.project.vivareal.pojos.SearchLocation

/**
 * Null text fields become empty strings, while zipCode, number and the point's third argument are
 * always empty.
 */
fun List<SearchLocation>.toAddresses() = map {
    Address(
        city = it.city ?: "",
        country = it.country ?: "",
        locationId = it.locationId ?: "",
        name = it.name ?: "",
        neighborhood = it.neighborhood ?: "",
        point = Point(it.latitude, it.longitude, ""),
        state = it.state ?: "",
        stateAcronym = it.stateAbbreviation ?: "",
        street = it.street ?: "",
        zipCode = "",
        number = ""
    )
}
