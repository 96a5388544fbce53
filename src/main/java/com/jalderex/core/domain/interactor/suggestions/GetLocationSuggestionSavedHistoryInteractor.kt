/*
 * Reads back, synchronously, the local location history that SaveSuggestedLocationInteractor adds
 * to and ClearLocationSuggestionsInteractor clears, all through one repository.
 */
package com.jalderex.core.domain.interactor.suggestions

import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import com.jalderex.core.domain.repository.LocationSuggestionRepository

/**
 * The saved locations, oldest first.
 */
class GetLocationSuggestionSavedHistoryInteractor(private val locationSuggestionRepository: LocationSuggestionRepository) {

    fun execute(): List<LocationSuggestionItem> = locationSuggestionRepository.getLocalHistory()
}
