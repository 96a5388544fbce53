/*
 * Keeps one current-location suggestion, which reads back as null when absent, with save and clear
 * operations.
 */
package com.jalderex.core.domain.repository

import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem

interface CurrentLocationSuggestionRepository {
    fun getCurrentLocationSuggestion(): LocationSuggestionItem?
    fun save(locationSuggestionItem: LocationSuggestionItem)
    fun clearLocalHistory()
}
