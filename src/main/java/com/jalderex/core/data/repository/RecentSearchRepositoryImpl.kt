package com.jalderex.core.data.repository

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.suggestion.RecentSearchItem
import com.jalderex.core.domain.repository.filter.RecentSearchRepository

class RecentSearchRepositoryImpl(private val localStore: LocalStoreRepository<List<RecentSearchItem>>) : RecentSearchRepository {

    override fun save(item: RecentSearchItem) {
        // New items go to the end, so take(limit) in getAll returns the oldest entries first.
        localStore.response =
            localStore.response?.plus(item) ?: listOf(item)
    }

    /**
     * A limit larger than the stored size returns everything, and a limit of zero returns an empty
     * list.
     */
    override fun getAll(limit: Int) = localStore.response?.take(limit) ?: listOf()

    override fun clearLocalHistory() = localStore.clearCache()
}
