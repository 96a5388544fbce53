/*
 * An image view that remembers the last URL it was given, so a deferred image can be displayed
 * later without passing the URL again.
 */
package com.brimeria.zap.views.imagegallery.carousel

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.brimeria.zap.views.base.ImageLoader

class CarouselImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var cachedUrl: String? = null

    /**
     * Returns Unit when a load was started and null when no URL was passed and none was cached.
     */
    fun loadImage(url: String? = null): Unit? = when {
        url != null -> {
            cachedUrl = url
            ImageLoader.getInstance().load(url).display(this)
            Unit
        }
        else -> cachedUrl?.let {
            ImageLoader.getInstance().load(it).display(this)
            Unit
        }
    }
}
