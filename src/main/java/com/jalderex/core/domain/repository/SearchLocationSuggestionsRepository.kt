/*
 * Turns filter params into one SearchLocationSuggestion through a suspending call, which must run
 * from a coroutine.
 */
package com.jalderex.core.domain.repository

import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.SearchLocationSuggestion

interface SearchLocationSuggestionsRepository {
    suspend fun getSuggestionByFilters(filterParams: FilterParams): SearchLocationSuggestion
}
