/*
 * Stores the current FilterParams as one entry in a dedicated PaperDB book, reopened by name on
 * every call.
 */
package com.jalderex.core.data.datasource.local.filter

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.filters.FilterParams
import io.paperdb.Paper

class FilterParamStore : Store<FilterParams> {

    override fun read(): FilterParams? =
        Paper.book(BOOK_FILTER_PARAMS).read(BOOK_FILTER_PARAMS_KEY, null)

    /**
     * Writing null does nothing; a stored value is replaced only by a non-null one and removed
     * only by clearCache.
     */
    override fun write(data: FilterParams?) {
        data?.let {
            Paper.book(BOOK_FILTER_PARAMS).write(BOOK_FILTER_PARAMS_KEY, it)
        }
    }

    override fun clearCache() = Paper.book(BOOK_FILTER_PARAMS).destroy()

    companion object {
        const val BOOK_FILTER_PARAMS = "filterParams"
        const val BOOK_FILTER_PARAMS_KEY = "filterParamsKey"
    }
}
