package app.chat.messages.ui

import app.chat.util.setVisible

/**
 * Hides the floating section label once scrolling has paused.
 */
internal class SectionRunnable(private val fragment: MessagesFragment) : Runnable {
    override fun run() {
        // The runnable can fire after the view is destroyed; then it does nothing.
        if (fragment.view != null) {
            fragment.sectionView.setVisible(false)
        }
    }
}
