/*
 * Persists the list of MortgageRule values as one entry in a Paper book, so a write replaces the
 * whole list rather than merging, and read yields null when the key is absent.
 */
package com.jalderex.core.data.datasource.local.mortgage

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.mortgage.MortgageRule
import io.paperdb.Paper

class MortgageRulesStore : Store<List<MortgageRule>> {
    override fun read(): List<MortgageRule>? =
        Paper
            .book(MORTGAGE_RULES_BOOK)
            .read(MORTGAGE_RULES_BOOK_KEY, null)

    override fun write(data: List<MortgageRule>?) {
        // Skipping null keeps the previous list, but an empty list is still written.
        data?.let {
            Paper
                .book(MORTGAGE_RULES_BOOK)
                .write(MORTGAGE_RULES_BOOK_KEY, data)
        }
    }

    override fun clearCache() {
        Paper
            .book(MORTGAGE_RULES_BOOK)
            .destroy()
    }

    companion object {
        const val MORTGAGE_RULES_BOOK = "mortgage_rules_book"
        const val MORTGAGE_RULES_BOOK_KEY = "mortgage_rules_book_key"
    }
}
