/*
 * Watches scrolling of the conversation list and does three things: it requests older pages when
 * the last item is reached, hides the new-messages indicator once the newest item is in view, and
 * shows a floating date label for the last visible row. It reads and writes MessagesFragment's
 * loadingMore flag and messages list, so it must be attached to the RecyclerView that shows that
 * fragment's list.
 */
package app.chat.messages.ui

import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.util.formatRelativeDate
import app.chat.util.setVisible
import com.jalderex.chat.R

internal class MessagesScrollListener(private val fragment: MessagesFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(view, dx, dy)
        val layoutManager = view.layoutManager as LinearLayoutManager
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        // Load older messages once the end of the list is reached
        if (fragment.messages.size > 0) {
            // For example, with 20 items, reaching position 19 triggers one load. loadingMore
            // blocks repeats until the page arrives, and sectionAdded blocks them for good.
            if (!fragment.sectionAdded && !fragment.loadingMore && lastVisibleItemPosition >= fragment.messages.size - 1) {
                fragment.loadingMore = true
                fragment.viewModel.loadMessages(fragment.chatItem.id, fragment.participantId)
            }
        }

        // Reaching index 0, the newest message, hides the indicator that upsertMessages shows.
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            fragment.newMessagesView.setVisible(false)
        }

        fun showSection() {
            if (fragment.sectionView.visibility != View.VISIBLE) {
                fragment.sectionView.run {
                    visibility = View.VISIBLE
                    startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_top))
                }
            }
            fragment.sectionView.run {
                // Removing the pending runnable before reposting it restarts the 3500 ms delay on
                // every scroll event.
                removeCallbacks(fragment.sectionRunnable)
                postDelayed(fragment.sectionRunnable, 3500L)
            }
        }

        if (fragment.sectionView != null &&
                lastVisibleItemPosition < fragment.messages.size &&
                fragment.messages[lastVisibleItemPosition].date != fragment.sectionView.text) {
            fragment.sectionView.run {
                // The label shows the last visible row's date in relative form, then showSection
                // shows it and restarts its timer.
                text = fragment.messages[lastVisibleItemPosition].date.formatRelativeDate()
            }

            showSection()
        }
    }
}
