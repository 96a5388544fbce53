/*
 * Adds a chosen location suggestion to the local history through the repository;
 * GetLocationSuggestionSavedHistoryInteractor lists what was saved.
 */
package com.jalderex.core.domain.interactor.suggestions

import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import com.jalderex.core.domain.repository.LocationSuggestionRepository

class SaveSuggestedLocationInteractor(private val locationSuggestionRepository: LocationSuggestionRepository) {

    fun execute(locationSuggestionItem: LocationSuggestionItem) = locationSuggestionRepository.save(locationSuggestionItem)
}
