/*
 * Stores the recent searches as one List<RecentSearch> entry in a Paper book; write replaces the
 * stored list, null writes are ignored and clearCache deletes the book.
 */
package com.jalderex.core.data.datasource.local.suggestion

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.suggestion.RecentSearch
import io.paperdb.Paper

class RecentSearchStore : Store<List<RecentSearch>> {
    /**
     * The one-argument read returns null when the key has not been written.
     */
    override fun read(): List<RecentSearch>? =
        Paper
            .book(RECENT_SEARCH_BOOK)
            .read<List<RecentSearch>>(RECENT_SEARCH_KEY)

    override fun write(data: List<RecentSearch>?) {
        data?.let {
            Paper
                .book(RECENT_SEARCH_BOOK)
                .write(RECENT_SEARCH_KEY, data)
        }
    }

    override fun clearCache() {
        Paper
            .book(RECENT_SEARCH_BOOK)
            .destroy()
    }

    companion object {
        const val RECENT_SEARCH_BOOK = "recent_search_book"
        const val RECENT_SEARCH_KEY = "recent_search_key"
    }
}
