/*
 * Stores the whole contacted-listing list as a single value under one key in a Paper book.
 */
package com.jalderex.core.data.datasource.local.advertiser

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.ContactedListing
import io.paperdb.Paper

class ContactedListingStore : Store<List<ContactedListing>> {

    override fun read(): List<ContactedListing>? {
        // Paper returns null when the key is absent.
        return Paper.book(BOOK_CONTACTED_LISTING).read(BOOK_CONTACTED_LISTING_KEY)
    }

    override fun write(data: List<ContactedListing>?) {
        // Writing null is a no-op, so only clearCache empties the store.
        if (data != null) {
            Paper.book(BOOK_CONTACTED_LISTING).write(BOOK_CONTACTED_LISTING_KEY, data)
        }
    }

    override fun clearCache() {
        // destroy() removes the entire book, including every key in it.
        Paper.book(BOOK_CONTACTED_LISTING).destroy()
    }

    companion object {
        const val BOOK_CONTACTED_LISTING = "contactedListing"
        const val BOOK_CONTACTED_LISTING_KEY = "contactedListingKey"
    }
}
