/*
 * Wraps one lazily created, shared Picasso instance and holds a single pending request between
 * calls, so load must run before display and each pair should finish before the next load.
 */
package com.brimeria.zap.views.base

import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

class ImageLoader private constructor(val imageLoaderProvider: Picasso) {

    companion object {
        private val instance = lazy { ImageLoader(Picasso.get()) }
        fun getInstance() = instance.value
        fun get() = getInstance()
    }

    private var request: RequestCreator? = null

    fun display(imageView: ImageView) {
        request?.run {
                into(imageView)
                // Clearing the request makes a repeated display call do nothing until load runs
                // again.
                request = null
            }
    }

    fun load(url: String): ImageLoader {
        // An empty url is passed as null instead of as a path.
        request = imageLoaderProvider.load(if (url.isEmpty()) null else url)
        return this
    }

}
