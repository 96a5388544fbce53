/*
 * Caches one AmenitiesCategoriesResponse in a Paper key-value book under a fixed key; read returns
 * null until a write has stored a value, and clearCache removes the whole book.
 */
package com.jalderex.core.data.datasource.local.glossary

import com.jalderex.core.data.datasource.cloud.entity.AmenitiesCategoriesResponse
import com.jalderex.core.data.datasource.local.store.Store
import io.paperdb.Paper

class AmenitiesCategoriesStore : Store<AmenitiesCategoriesResponse> {

    override fun read(): AmenitiesCategoriesResponse? =
        Paper.book(AMENITIES_CATEGORIES_BOOK)
            .read(AMENITIES_CATEGORIES_BOOK_KEY, null)

    override fun write(data: AmenitiesCategoriesResponse?) {
        // A null argument is ignored, so the stored value stays; clearCache is the way to remove
        // it.
        data?.let {
            Paper.book(AMENITIES_CATEGORIES_BOOK)
                .write(AMENITIES_CATEGORIES_BOOK_KEY, data)
        }
    }

    override fun clearCache() {
        Paper.book(AMENITIES_CATEGORIES_BOOK).destroy()
    }

    companion object {
        const val AMENITIES_CATEGORIES_BOOK = "amenities_categories_book"
        const val AMENITIES_CATEGORIES_BOOK_KEY = "amenities_categories_book_key"
    }
}
