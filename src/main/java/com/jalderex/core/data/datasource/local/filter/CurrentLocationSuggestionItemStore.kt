/*
 * Persists the one current-location LocationSuggestionItem under a single key in its own PaperDB
 * book. Each call reopens the book by name, and clearing deletes the whole book rather than just
 * the key.
 */
package com.jalderex.core.data.datasource.local.filter

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import io.paperdb.Paper

internal class CurrentLocationSuggestionItemStore : Store<LocationSuggestionItem> {
    /**
     * Uses the read overload without a default, which yields null when nothing has been written
     * yet.
     */
    override fun read(): LocationSuggestionItem? = Paper.book(BOOK_CURRENT_LOCATION_SUGGESTION_ITEM).read(
        BOOK_CURRENT_LOCATION_SUGGESTION_KEY
    )

    /**
     * A null item leaves any stored item in place.
     */
    override fun write(data: LocationSuggestionItem?) {
        data?.let {
            Paper.book(BOOK_CURRENT_LOCATION_SUGGESTION_ITEM).write(
                BOOK_CURRENT_LOCATION_SUGGESTION_KEY, data
            )
        }
    }

    override fun clearCache() {
        Paper.book(BOOK_CURRENT_LOCATION_SUGGESTION_ITEM).destroy()
    }

    companion object {
        const val BOOK_CURRENT_LOCATION_SUGGESTION_ITEM: String = "currentLocationSuggestionItem"
        const val BOOK_CURRENT_LOCATION_SUGGESTION_KEY: String = "currentLocationSuggestionItemKey"
    }
}
