/*
 * Seeds the suggestion store from the current location or the local history, using the first
 * source that applies. A current location replaces everything. Failing that, the last unique-type
 * history entry replaces everything. Otherwise every non-unique-type history entry is appended.
 */
package com.jalderex.core.domain.interactor.suggestions.v2

import com.jalderex.core.data.repository.SuggestionRepository
import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import com.jalderex.core.domain.ext.toSuggestion
import com.jalderex.core.domain.ext.uniqueTypes
import com.jalderex.core.domain.repository.CurrentLocationSuggestionRepository
import com.jalderex.core.domain.repository.LocationSuggestionRepository

class MigrateLocationsToSuggestionsInteractor(
    private val locationSuggestionRepository: LocationSuggestionRepository,
    private val suggestionRepository: SuggestionRepository,
    private val currentLocationRepository: CurrentLocationSuggestionRepository
) {

    /**
     * Read at most once per instance, so repeated execute calls on one instance reuse the first
     * history snapshot.
     */
    private val localHistory: List<LocationSuggestionItem> by lazy {
        locationSuggestionRepository.getLocalHistory()
    }

    /**
     * Both optional maps are forwarded unchanged to every toSuggestion call.
     */
    fun execute(titleForCustomTypes: Map<LocationSuggestionType, String>? = null, subtitleForCustomTypes: Map<LocationSuggestionType, String>? = null) {
        val currentLocation =
            currentLocationRepository.getCurrentLocationSuggestion()

        // The store is cleared first, so the current location ends up as its only entry.
        if (currentLocation != null) {
            suggestionRepository.clearSuggestions()
            suggestionRepository.saveSuggestion(currentLocation.toSuggestion(titleForCustomTypes, subtitleForCustomTypes))
            return
        }

        // Only the most recent unique-type entry is kept
        val latestSelectedSuggestion =
            localHistory.findLast { it.type in uniqueTypes }

        // findLast uses list order, so "most recent" holds only if the history lists newest items
        // last.
        if (latestSelectedSuggestion != null) {
            suggestionRepository.clearSuggestions()
            suggestionRepository
                .saveSuggestion(latestSelectedSuggestion.toSuggestion(titleForCustomTypes, subtitleForCustomTypes))
            return
        }

        // This fallback does not clear the store; items are appended in history order, and an
        // empty history saves nothing.
        localHistory.filterNot {
            it.type in uniqueTypes
        }.forEach {
            suggestionRepository.saveSuggestion(it.toSuggestion(titleForCustomTypes, subtitleForCustomTypes))
        }
    }
}
