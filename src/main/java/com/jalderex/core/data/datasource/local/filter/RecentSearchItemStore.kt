/*
 * Keeps recent searches as one list value under a single PaperDB key. Any write replaces the
 * stored list whole, so adding an item means writing the full updated list.
 */
package com.jalderex.core.data.datasource.local.filter

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.suggestion.RecentSearchItem
import io.paperdb.Paper

internal class RecentSearchItemStore : Store<List<RecentSearchItem>> {

    /**
     * Returns null before the first write and after clearCache.
     */
    override fun read(): List<RecentSearchItem>? = Paper.book(BOOK_RECENT_SEARCH_ITEM).read(
        BOOK_RECENT_SEARCH_KEY
    )

    override fun write(data: List<RecentSearchItem>?) {
        data?.let {
            Paper.book(BOOK_RECENT_SEARCH_ITEM).write(
                BOOK_RECENT_SEARCH_KEY, data
            )
        }
    }

    override fun clearCache() {
        Paper.book(BOOK_RECENT_SEARCH_ITEM).destroy()
    }

    companion object {
        const val BOOK_RECENT_SEARCH_ITEM: String = "recentSearchItem"
        const val BOOK_RECENT_SEARCH_KEY: String = "recentSearchItemKey"
    }
}
