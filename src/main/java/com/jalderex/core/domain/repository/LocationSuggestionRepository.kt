/*
 * Combines a local suggestion history, which can be read, saved to and cleared, with remote
 * suggestions grouped for given filter params.
 */
package com.jalderex.core.domain.repository

import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionGroup
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import io.reactivex.Single

interface LocationSuggestionRepository {
    fun getLocalHistory(): List<LocationSuggestionItem>
    fun getSuggestionByFilters(params: FilterParams): Single<List<LocationSuggestionGroup>>
    /**
     * This is the suspending twin of getSuggestionByFilters: it returns the grouped list directly
     * instead of a Single.
     */
    suspend fun getSuggestionByFiltersAsync(params: FilterParams): List<LocationSuggestionGroup>
    fun save(locationSuggestionItem: LocationSuggestionItem)
    fun clearLocalHistory()
}
