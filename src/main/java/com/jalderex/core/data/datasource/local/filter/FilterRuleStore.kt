/*
 * Persists a single FilterRuleResponse in its own PaperDB book. Read passes null as the default,
 * so it returns null until a response has been written.
 */
package com.jalderex.core.data.datasource.local.filter

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.filters.response.FilterRuleResponse
import io.paperdb.Paper

class FilterRuleStore : Store<FilterRuleResponse> {

    override fun read(): FilterRuleResponse? =
        Paper.book(BOOK_FILTER_RULES).read(BOOK_FILTER_RULES_KEY, null)

    override fun write(data: FilterRuleResponse?) {
        data?.let {
            Paper.book(BOOK_FILTER_RULES).write(BOOK_FILTER_RULES_KEY, it)
        }
    }

    /**
     * Destroys the whole book, which here holds only the one key.
     */
    override fun clearCache() = Paper.book(BOOK_FILTER_RULES).destroy()

    companion object {
        const val BOOK_FILTER_RULES = "filterRules"
        const val BOOK_FILTER_RULES_KEY = "filterRulesKey"
    }
}
