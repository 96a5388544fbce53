package com.project.vivareal.view.recycler

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal RecyclerView that snaps one item (page) at a time and reports each new current page.
 */
class RecyclerPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    fun interface OnPageChangeCallback {
        fun onPageChanged(position: Int)
    }

    /**
     * Stops a fling on one page instead of several.
     */
    private val snapHelper = PagerSnapHelper()
    private var onPageChangeCallback: OnPageChangeCallback? = null

    /** The page shown now; a new adapter starts at page 0. */
    var currentPage = 0
        private set

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        snapHelper.attachToRecyclerView(this)
    }

    fun setOnPageChangeCallback(callback: OnPageChangeCallback) {
        onPageChangeCallback = callback
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        // Resets without calling back; the new adapter starts from its first item.
        currentPage = 0
    }

    /** Jumps to the page, reporting it when it is a new one. */
    override fun scrollToPosition(position: Int) {
        super.scrollToPosition(position)
        // Goes through onPageSelected, so a jump to the current page is silent; the position is
        // not checked against the item count.
        onPageSelected(position)
    }

    /** A swipe ends on the page the snap settles on. */
    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == SCROLL_STATE_IDLE) {
            // Without a layout manager or a child to snap to there is no page to report.
            val snapView = layoutManager?.let { snapHelper.findSnapView(it) } ?: return
            val position = getChildAdapterPosition(snapView)
            // NO_POSITION when the snapped view is being removed or its adapter changed.
            if (position != NO_POSITION) onPageSelected(position)
        }
    }

    private fun onPageSelected(position: Int) {
        // Only a change calls back, so a swipe that settles on the same page reports nothing.
        if (position != currentPage) {
            currentPage = position
            onPageChangeCallback?.onPageChanged(position)
        }
    }
}
