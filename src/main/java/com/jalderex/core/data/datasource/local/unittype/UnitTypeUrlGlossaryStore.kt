/*
 * Caches a String-to-String map in a Paper book whose handle is created lazily on first use and
 * then reused by read, write and clearCache.
 */
package com.jalderex.core.data.datasource.local.unittype

import com.jalderex.core.data.datasource.local.store.Store
import io.paperdb.Book
import io.paperdb.Paper

class UnitTypeUrlGlossaryStore : Store<Map<String, String>> {
    private val glossaryBook: Book by lazy {
        Paper.book("unit_type_url_glossary_book")
    }

    override fun read(): Map<String, String>? =
        glossaryBook.read("unit_type_url_glossary_book_key", null)

    override fun write(data: Map<String, String>?) {
        // A null map is not written, so nothing is cleared.
        data?.let {
            glossaryBook.write("unit_type_url_glossary_book_key", data)
        }
    }

    override fun clearCache() {
        glossaryBook.destroy()
    }
}
