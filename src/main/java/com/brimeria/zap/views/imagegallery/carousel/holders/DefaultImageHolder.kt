package com.brimeria.zap.views.imagegallery.carousel.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brimeria.zap.views.imagegallery.carousel.CarouselImageView

/**
 * One image page; the inflated item is the CarouselImageView itself.
 */
class DefaultImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Null when the inflated item is not a CarouselImageView, so callers must handle null.
     */
    val view: CarouselImageView? = itemView as? CarouselImageView
}
