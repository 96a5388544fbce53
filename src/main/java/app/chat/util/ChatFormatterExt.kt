/*
 * Each function passes its receiver as the first argument, with its other arguments unchanged, to
 * the ChatFormatter function of the same name, and returns that result.
 */
package app.chat.util

import android.content.Context
import android.view.View
import java.util.Date

// Extension forms of ChatFormatter, as the chat screens call them.

internal fun Date.formatDate(context: Context): String = ChatFormatter.formatDate(this, context)

internal fun Date.formatRelativeDate(): String = ChatFormatter.formatRelativeDate(this)

internal fun String.formatImageUrl(action: String, width: Int, height: Int): String =
    ChatFormatter.formatImageUrl(this, action, width, height)

/**
 * ChatListFragment and SectionRunnable use this to show and hide their views.
 */
internal fun View.setVisible(visible: Boolean) = ChatFormatter.setVisible(this, visible)

internal fun View.isVisible(): Boolean = ChatFormatter.isVisible(this)
