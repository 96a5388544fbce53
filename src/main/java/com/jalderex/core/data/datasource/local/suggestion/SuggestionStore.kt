/*
 * Caches the suggestion list under SUGGESTION_LIST_KEY in its own Paper book; read returns null
 * before any non-null write, and clearCache wipes the book.
 */
package com.jalderex.core.data.datasource.local.suggestion

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.filters.Suggestion
import io.paperdb.Paper

class SuggestionStore : Store<List<Suggestion>> {

    override fun read(): List<Suggestion>? =
        Paper.book(SUGGESTION_BOOK)
            .read(SUGGESTION_LIST_KEY)

    override fun write(data: List<Suggestion>?) {
        // Null input leaves the cached list untouched.
        data?.let {
            Paper.book(SUGGESTION_BOOK)
                .write(SUGGESTION_LIST_KEY, data)
        }
    }

    override fun clearCache() {
        Paper.book(SUGGESTION_BOOK).destroy()
    }

    companion object {
        const val SUGGESTION_BOOK = "suggestion_book"
        const val SUGGESTION_LIST_KEY = "suggestion_key"
    }
}
