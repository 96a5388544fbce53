/*
 * Fills a message row's text and time views from a MessageItem, skipping either view if the layout
 * lacks it.
 */
package app.chat.messages.ui

import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import app.chat.ui.BaseViewHolder2
import app.chat.util.ChatFormatter
import com.jalderex.chat.R
import com.jalderex.chat.features.messages.ui.models.MessageItem

/**
 * TextMessages view holder
 */
class TextMessageViewHolder(view: View) : BaseViewHolder2<MessageItem>(view) {

    override fun bind(item: MessageItem) {
        itemView.findViewById<TextView>(R.id.messageView)?.apply {
            movementMethod = LinkMovementMethod.getInstance()
            // The link mask is set before the text because auto-linking is applied when text is
            // assigned.
            autoLinkMask = Linkify.ALL
            linksClickable = true
            text = item.message
        }
        itemView.findViewById<TextView>(R.id.timeView)?.apply {
            // Formatting gets a context so it can depend on locale and device settings.
            text = ChatFormatter.formatTime(item.date, itemView.context)
        }
    }
}
