package com.brimeria.zap.views.imagegallery.carousel

import androidx.viewpager2.widget.ViewPager2

/**
 * This is an abstract class because it hides the scroll state that ViewPager2 returns,
 * to tell whether a page change actually came from a scroll started by the user.
 * This is useful since onPageSelected is called after the page is scrolled.
 */
abstract class OnPageChange : ViewPager2.OnPageChangeCallback() {
    internal var scrollHasStarted = false
    /**
     * Changes the 0-based index from ViewPager2 to one starting at 1, see [onPageSelected] as well.
     */
    abstract fun onPageChanged(page: Int)
    override fun onPageScrolled(
        position: Int, positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Only drag-started changes are reported; other selections are dropped, and the flag
        // resets after each report.
        if (scrollHasStarted) {
            // Reported page starts at 1, e.g. position 0 is page 1.
            onPageChanged(position + 1)
            scrollHasStarted = false
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Set only by a user drag; settling and idle states leave it unchanged.
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            scrollHasStarted = true
        }
    }
}
