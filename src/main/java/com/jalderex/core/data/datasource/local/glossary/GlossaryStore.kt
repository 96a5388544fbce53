/*
 * Keeps a single Glossary in the Paper book named by BOOK_GLOSSARY, overwriting it on each
 * non-null write and returning null from read when nothing is stored.
 */
package com.jalderex.core.data.datasource.local.glossary

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.glossary.Glossary
import io.paperdb.Paper

class GlossaryStore : Store<Glossary> {

    override fun read(): Glossary? =
        Paper.book(BOOK_GLOSSARY)
            .read(BOOK_GLOSSARY_KEY, null)

    override fun write(data: Glossary?) {
        // Null writes do nothing rather than clear the entry.
        data?.let {
            Paper.book(BOOK_GLOSSARY).write(BOOK_GLOSSARY_KEY, data)
        }
    }

    override fun clearCache() {
        Paper.book(BOOK_GLOSSARY).destroy()
    }

    companion object {
        const val BOOK_GLOSSARY = "glossary"
        const val BOOK_GLOSSARY_KEY = "glossaryKey"
    }
}
