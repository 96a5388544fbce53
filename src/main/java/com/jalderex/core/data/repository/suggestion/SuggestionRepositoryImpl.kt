/*
 * Keeps two locally stored lists, saved suggestions and recent searches, where a recent search
 * wraps a suggestion in its actual field. Each change reads the whole list, builds a new one and
 * writes it back. Saves put the item at the end, and deletes match on refId.
 */
package com.jalderex.core.data.repository.suggestion

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.data.repository.SuggestionRepository
import com.jalderex.core.domain.entity.filters.Suggestion
import com.jalderex.core.domain.entity.suggestion.RecentSearch

class SuggestionRepositoryImpl(
        private val localStoreSuggestion: LocalStoreRepository<List<Suggestion>>,
        private val localStoreRecentSearch: LocalStoreRepository<List<RecentSearch>>
) : SuggestionRepository {

    override fun getSuggestions(): List<Suggestion> {
        // A missing stored list reads as empty.
        return localStoreSuggestion.getResponse() ?: emptyList()
    }

    override fun getRecentSearch(): List<Suggestion> {
        return localStoreRecentSearch.getResponse()?.map { it.actual } ?: emptyList()
    }

    override fun saveSuggestion(item: Suggestion) {
        val list = (localStoreSuggestion.getResponse() ?: emptyList())
        // Any equal entry is removed before the item is appended, so saving moves it to the end:
        // saving A into [A, B] gives [B, A].
        val newList = list.filterNot { it == item } + item
        localStoreSuggestion.setResponse(newList)
    }

    override fun saveRecent(item: Suggestion) {
        val list = (localStoreRecentSearch.getResponse() ?: emptyList())
        // Duplicates are found by comparing each wrapped suggestion with item, and the new entry
        // is wrapped as a RecentSearch.
        val newList = list.filterNot { it.actual == item } + RecentSearch(item)
        localStoreRecentSearch.setResponse(newList)
    }

    override fun deleteRecent(item: RecentSearch) {
        val list = localStoreRecentSearch.getResponse()
        // Removal matches on refId, not full equality, so every entry sharing that id goes; a
        // missing list stays null and null is written back.
        val newList = list?.filterNot { it.actual.refId == item.actual.refId }
        localStoreRecentSearch.setResponse(newList)
    }

    override fun deleteSuggestion(item: Suggestion) {
        val list = localStoreSuggestion.getResponse()
        val newList = list?.filterNot { it.refId == item.refId }
        localStoreSuggestion.setResponse(newList)
    }

    override fun clearSuggestions() {
        // Clears the store itself rather than writing an empty list.
        localStoreSuggestion.clearCache()
    }

    override fun clearRecent() {
        localStoreRecentSearch.clearCache()
    }

}
