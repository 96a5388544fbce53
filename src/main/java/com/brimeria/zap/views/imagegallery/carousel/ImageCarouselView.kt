/*
 * A carousel built from an inflated ViewPager2 and circle indicator, reached through
 * ResourceProvider. setImagesUrl installs a new CarouselAdapter each time and registers a page
 * callback that releases the adapter's deferred primary image when its page is selected.
 * setEndViewConfig only acts on the adapter already installed, so it has no effect before
 * setImagesUrl and must be repeated after each new call. setOnPageChange keeps at most one caller
 * callback registered.
 */
package com.brimeria.zap.views.imagegallery.carousel

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.brimeria.zap.views.R
import com.brimeria.zap.views.imagegallery.carousel.holders.EndViewHolder

class ImageCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Lookups are lazy, and they first run in init after the layout has been inflated.
     */
    private val resourceProvider = ResourceProvider(this)
    private var onPageChange: OnPageChange? = null
    private var releaseCallback: ViewPager2.OnPageChangeCallback? = null

    init {
        inflate(context, R.layout.view_image_carousel, this)
        readStyledAttributes(attrs, defStyleAttr)
    }

    private fun readStyledAttributes(
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) {
        val styledAttributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ImageCarouselView,
            0, defStyleAttr
        )

        // The finally block recycles the TypedArray even if reading the colors throws.
        try {
            applyBulletColors(styledAttributes)
        } finally {
            styledAttributes.recycle()
        }
    }

    private fun applyBulletColors(styledAttributes: TypedArray) {
        val colorPrimary = styledAttributes.getColor(
            R.styleable.ImageCarouselView_bulletColor,
            ContextCompat.getColor(context, R.color.colorPrimary)
        )

        // Both colors fall back to colorPrimary when the attribute is absent.
        val colorUnselected = styledAttributes.getColor(
            R.styleable.ImageCarouselView_bulletColorUnselected,
            ContextCompat.getColor(context, R.color.colorPrimary)
        )

        // Keeping one page bound on each side means position 1 is bound while page 0 is shown,
        // which is why the adapter defers that image.
        resourceProvider.carouselPager.offscreenPageLimit = 1
        resourceProvider.carouselIndicator.tintIndicator(colorPrimary, colorUnselected)
    }

    fun setOnPageChange(onPageChange: OnPageChange) {
        // The old callback is removed first so that only the latest OnPageChange receives events.
        this.onPageChange?.also { resourceProvider.carouselPager.unregisterOnPageChangeCallback(it) }
        this.onPageChange = onPageChange
        resourceProvider.carouselPager.registerOnPageChangeCallback(onPageChange)
    }

    fun setImagesUrl(
        imagesUrl: List<String>, showOnlyFirstImage: Boolean,
        listener: Listener
    ) {
        resourceProvider.carouselIndicator.isVisible = showOnlyFirstImage.not()
        // With showOnlyFirstImage, an empty input still gives an empty list instead of failing.
        val images: List<String> = when {
            showOnlyFirstImage -> {
                imagesUrl.firstOrNull()?.let {
                    listOf(it)
                } ?: emptyList()
            }
            else -> imagesUrl
        }

        val adapter = CarouselAdapter(listener, images)
        resourceProvider.carouselPager.adapter = adapter
        // The previous adapter's callback is removed so callbacks do not pile up on a reused view.
        releaseCallback?.also { resourceProvider.carouselPager.unregisterOnPageChangeCallback(it) }
        releaseCallback = object : ViewPager2.OnPageChangeCallback() {
            // Only position 1 triggers a load, and any other selected position is ignored by the
            // adapter.
            override fun onPageSelected(position: Int) {
                adapter.releasePrimaryImage(position)
            }
        }.also { resourceProvider.carouselPager.registerOnPageChangeCallback(it) }
        // The indicator is attached after the new adapter is set so that it counts the new pages.
        resourceProvider.carouselIndicator.setViewPager(resourceProvider.carouselPager)
    }

    fun setImages(imagesUrl: List<String>, showOnlyFirstImage: Boolean, listener: Listener) =
        setImagesUrl(imagesUrl, showOnlyFirstImage, listener)

    fun setEndViewConfig(config: EndViewHolder.Config) {
        (resourceProvider.carouselPager.adapter as? CarouselAdapter)?.setEndViewConfig(config)
    }

    interface Listener {
        fun onItemClick(position: Int)
    }

}
