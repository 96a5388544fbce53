/*
 * Holds the list of SearchLocationList entries returned by a location search.
 */
package com.project.vivareal.core.net.responses

import com.project.vivareal.pojos.SearchLocationList

data class SearchLocationResult(
    val locations: List<SearchLocationList>
)
