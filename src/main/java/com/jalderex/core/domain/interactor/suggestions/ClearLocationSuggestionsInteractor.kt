/*
 * Delegates to the location suggestion repository to clear the same local history that
 * GetLocationSuggestionSavedHistoryInteractor reads.
 */
package com.jalderex.core.domain.interactor.suggestions

import com.jalderex.core.domain.repository.LocationSuggestionRepository

/**
 * Forgets the saved location history.
 */
class ClearLocationSuggestionsInteractor(private val locationSuggestionRepository: LocationSuggestionRepository) {

    fun execute() = locationSuggestionRepository.clearLocalHistory()
}
