/*
 * Saves recent search items, reads them back with a limit, and clears the local history.
 */
package com.jalderex.core.domain.repository.filter

import com.jalderex.core.domain.entity.suggestion.RecentSearchItem

interface RecentSearchRepository {
    fun save(item: RecentSearchItem)
    fun getAll(limit: Int): List<RecentSearchItem>
    fun clearLocalHistory()
}
