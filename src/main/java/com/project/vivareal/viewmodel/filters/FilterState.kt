package com.project.vivareal.viewmodel.filters

import com.project.vivareal.pojos.SearchLocation
import com.project.vivareal.pojos.SearchLocationList

/**
 * The filter screen's state: the suggested locations found for a query (or the error of that search) and the
 * recent searches.
 */
sealed class FilterState {

    /**
     * No search result or recent search to show.
     */
    object Normal : FilterState()

    class OnLocationsFounded(val locations: List<SearchLocationList>) : FilterState()

    /**
     * The location search failed; error is what it threw.
     */
    class OnLocationsSearchError(val error: Throwable) : FilterState()

    class OnRecentSearchFounded(val locations: List<SearchLocation>) : FilterState()
}
