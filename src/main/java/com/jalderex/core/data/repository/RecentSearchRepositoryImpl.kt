package com.jalderex.core.data.repository

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.suggestion.RecentSearchItem
import com.jalderex.core.domain.repository.filter.RecentSearchRepository

class RecentSearchRepositoryImpl(private val localStore: LocalStoreRepository<List<RecentSearchItem>>) : RecentSearchRepository {

    override fun save(item: RecentSearchItem) {
        // New items go to the front, so take(limit) in getAll returns the newest entries first.
        localStore.setResponse(listOf(item) + (localStore.getResponse() ?: listOf()))
    }

    /**
     * A limit larger than the stored size returns everything, and a limit of zero returns an empty
     * list.
     */
    override fun getAll(limit: Int) = localStore.getResponse()?.take(limit) ?: listOf()

    override fun clearLocalHistory() = localStore.clearCache()
}
