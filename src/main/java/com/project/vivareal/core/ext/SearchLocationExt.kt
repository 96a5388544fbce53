/*
 * Builds a display label for a SearchLocation based on its type string. City, neighborhood and
 * street labels each add more place parts, and any other type gives just the name.
 */
package com.project.vivareal.core.ext

import com.jalderex.core.domain.entity.LocationSuggestionType
import com.project.vivareal.pojos.SearchLocation

fun SearchLocation.toStringLocation(): String {
    return when (type) {
        LocationSuggestionType.CITY.value -> "$name - $stateAbbreviation"
        LocationSuggestionType.NEIGHBORHOOD.value -> "$name, $city - $stateAbbreviation"
        LocationSuggestionType.STREET.value -> "$name, $neighborhood, $city - $stateAbbreviation"
        else -> name.orEmpty()
    }
}
