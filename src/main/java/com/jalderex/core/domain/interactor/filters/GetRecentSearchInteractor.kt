/*
 * Returns at most limit recent searches from the repository, six by default, passing the limit
 * through unchanged.
 */
package com.jalderex.core.domain.interactor.filters

import com.jalderex.core.domain.entity.suggestion.RecentSearchItem
import com.jalderex.core.domain.repository.filter.RecentSearchRepository

class GetRecentSearchInteractor(
    private val repository: RecentSearchRepository
) {
    fun execute(limit: Int = 6): List<RecentSearchItem> {
        return repository.getAll(limit)
    }
}
