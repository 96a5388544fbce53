/*
 * Saves a chosen suggestion, first removing every stored unique-type entry from both the
 * suggestions and the recent searches.
 */
package com.jalderex.core.domain.interactor.suggestions.v2

import com.jalderex.core.data.repository.SuggestionRepository
import com.jalderex.core.domain.entity.filters.Suggestion
import com.jalderex.core.domain.entity.suggestion.RecentSearch
import com.jalderex.core.domain.ext.uniqueTypes

class SaveSuggestionInteractor(private val repository: SuggestionRepository) {

    /**
     * Whatever the type, the given suggestion is saved at the end.
     */
    fun execute(suggestion: Suggestion) {
        // Drop previously stored unique-type entries before saving the new one
        repository.getSuggestions().filter { it.type in uniqueTypes }
            .onEach {
                repository.deleteSuggestion(it)
            }

        // Each recent entry is wrapped in RecentSearch before deletion.
        repository.getRecentSearch().filter {
            it.type in uniqueTypes
        }.onEach {
            repository.deleteRecent(RecentSearch(it))
        }

        // A unique-type suggestion empties both stores, non-unique entries included, and is never
        // added to the recent searches.
        if (suggestion.type in uniqueTypes) {
            repository.clearSuggestions()
            repository.clearRecent()
        } else {
            repository.saveRecent(suggestion)
        }

        repository.saveSuggestion(suggestion)
    }
}
