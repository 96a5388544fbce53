/*
 * Caches a string-to-string glossary map in PaperDB, using the same constant as both the book name
 * and the key.
 */
package com.jalderex.core.data.datasource.local.filter

import com.jalderex.core.data.datasource.local.store.Store
import io.paperdb.Book
import io.paperdb.Paper

private const val BOOK_DEEPLINK_FILTER_GLOSSARY_BOOK_KEY = "deeplink_filter_glossary_book_key"

internal class DeeplinkFilterGlossaryStore : Store<Map<String, String>> {
    /**
     * Opened once on first access and then reused by read, write and clearCache.
     */
    private val glossaryBook: Book by lazy { Paper.book(BOOK_DEEPLINK_FILTER_GLOSSARY_BOOK_KEY) }

    override fun read(): Map<String, String>? {
        return glossaryBook.read(BOOK_DEEPLINK_FILTER_GLOSSARY_BOOK_KEY, null)
    }

    /**
     * A null map is skipped, so an existing map survives; only clearCache removes it.
     */
    override fun write(data: Map<String, String>?) {
        data?.let {
            glossaryBook.write(BOOK_DEEPLINK_FILTER_GLOSSARY_BOOK_KEY, it)
        }
    }

    override fun clearCache() {
        glossaryBook.destroy()
    }
}
