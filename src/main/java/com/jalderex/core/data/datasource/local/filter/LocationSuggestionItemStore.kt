/*
 * Saves the whole list of location suggestions as one value under a single key in a PaperDB book.
 * Each write replaces the previous list rather than appending to it.
 */
package com.jalderex.core.data.datasource.local.filter

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import io.paperdb.Paper

internal class LocationSuggestionItemStore : Store<List<LocationSuggestionItem>> {
    override fun read(): List<LocationSuggestionItem>? = Paper.book(BOOK_LOCATION_SUGGESTION_ITEM).read(
        BOOK_LOCATION_SUGGESTION_KEY
    )

    /**
     * A null list is ignored, while an empty list is written and overwrites what was stored.
     */
    override fun write(data: List<LocationSuggestionItem>?) {
        data?.let {
            Paper.book(BOOK_LOCATION_SUGGESTION_ITEM).write(
                BOOK_LOCATION_SUGGESTION_KEY, data
            )
        }
    }

    override fun clearCache() {
        Paper.book(BOOK_LOCATION_SUGGESTION_ITEM).destroy()
    }

    companion object {
        const val BOOK_LOCATION_SUGGESTION_ITEM: String = "locationSuggestionItem"
        const val BOOK_LOCATION_SUGGESTION_KEY: String = "locationSuggestionItemKey"
    }
}
