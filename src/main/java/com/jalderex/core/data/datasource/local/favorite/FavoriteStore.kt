/*
 * Persists one FavoriteResponse in a PaperDB book that holds a single key, opening the book by
 * name on each call.
 */
package com.jalderex.core.data.datasource.local.favorite

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.favorite.response.FavoriteResponse
import io.paperdb.Paper

class FavoriteStore : Store<FavoriteResponse> {

    override fun read(): FavoriteResponse? =
        Paper.book(BOOK_FAVORITE).read(BOOK_FAVORITE_KEY, null)

    /**
     * A null argument is ignored, so it cannot erase the saved value; clearCache does that.
     */
    override fun write(data: FavoriteResponse?) {
        data?.let {
            Paper.book(BOOK_FAVORITE).write(BOOK_FAVORITE_KEY, it)
        }
    }

    override fun clearCache() = Paper.book(BOOK_FAVORITE).destroy()

    companion object {
        const val BOOK_FAVORITE = "favorite"
        const val BOOK_FAVORITE_KEY = "favoriteKey"
    }
}
