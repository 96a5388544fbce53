/*
 * Declares storage for two suggestion lists, recent searches and saved suggestions, each with
 * save, read, clear-all and single-item delete; recent items are saved as Suggestion but deleted
 * as RecentSearch.
 */
package com.jalderex.core.data.repository

import com.jalderex.core.domain.entity.filters.Suggestion
import com.jalderex.core.domain.entity.suggestion.RecentSearch

interface SuggestionRepository  {
    fun saveRecent(item: Suggestion)
    fun getRecentSearch(): List<Suggestion>
    fun saveSuggestion(item: Suggestion)
    fun getSuggestions(): List<Suggestion>
    fun clearRecent()
    fun clearSuggestions()
    fun deleteRecent(item: RecentSearch)
    fun deleteSuggestion(item: Suggestion)
}
