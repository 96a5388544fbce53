/*
 * Exposes search location suggestions for given filters as a Flow holding one value.
 */
package com.jalderex.core.domain.interactor.suggestions.v2

import com.jalderex.core.domain.entity.filters.LocationSuggestionParams
import com.jalderex.core.domain.entity.filters.SearchLocationSuggestion
import com.jalderex.core.domain.repository.SearchLocationSuggestionsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class GetSearchLocationSuggestionsInteractor(
    private val searchLocationSuggestionsRepository: SearchLocationSuggestionsRepository
) {

    /**
     * The repository call runs when execute is invoked, not when the flow is collected; flowOf
     * just emits that already-fetched result once.
     */
    suspend fun execute(params: LocationSuggestionParams): Flow<SearchLocationSuggestion> =
        flowOf(searchLocationSuggestionsRepository.getSuggestionByFilters(params))
}
