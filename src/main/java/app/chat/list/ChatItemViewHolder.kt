/*
 * Fills one chat-list row from a ChatItem. Plain texts are copied into their views, the timestamp
 * becomes a short label, the unread badge appears only for a positive count, and the picture is
 * loaded with Glide. Each view is looked up again on every bind and written through safe calls, so
 * a layout without one of these ids just leaves that field out.
 */
package app.chat.list

import android.text.format.DateUtils
import android.view.View
import app.chat.ui.BaseViewHolder2
import app.chat.util.ChatFormatter
import com.bumptech.glide.Glide
import com.jalderex.chat.features.chats.ui.models.ChatItem
import android.widget.ImageView
import android.widget.TextView
import com.jalderex.chat.R
import java.text.SimpleDateFormat
import java.util.Calendar

internal class ChatItemViewHolder(view: View) : BaseViewHolder2<ChatItem>(view) {

    override fun bind(item: ChatItem) {
        with(itemView) {
            val priceView = findViewById<TextView>(R.id.priceView)
            val titleView = findViewById<TextView>(R.id.titleView)
            val senderView = findViewById<TextView>(R.id.senderView)
            val addressView = findViewById<TextView>(R.id.addressView)
            val timeView = findViewById<TextView>(R.id.timeView)
            val previewView = findViewById<TextView>(R.id.previewView)
            val badgeView = findViewById<TextView>(R.id.badgeView)
            val imageView = findViewById<ImageView>(R.id.imageView)
            priceView?.text = item.price
            titleView?.text = item.title
            senderView?.text = item.sender
            addressView?.text = item.address
            // Today shows the time, this year "dd MMM", older dates the locale's date format
            timeView?.text = when {
                DateUtils.isToday(item.dateTime.time) -> ChatFormatter.formatTime(item.dateTime, context)
                // Shifting the date forward one day turns a yesterday check into a today check:
                // 23:00 yesterday plus 24 hours falls today, so it shows "ontem".
                DateUtils.isToday(item.dateTime.time + DateUtils.DAY_IN_MILLIS) -> "ontem"
                else -> {
                    // Only the day of year is reset, so the cutoff is January 1 at the current
                    // time of day.
                    val startOfYear = Calendar.getInstance().apply {
                        set(Calendar.DAY_OF_YEAR, 1)
                    }
                    if (item.dateTime.after(startOfYear.time)) {
                        // Uses the default locale, then lowercases the month abbreviation.
                        SimpleDateFormat("dd MMM").format(item.dateTime).lowercase()
                    } else {
                        ChatFormatter.formatDate(item.dateTime, context)
                    }
                }
            }
            previewView?.text = item.preview

            badgeView?.run {
                val unreadCount = item.unreadMessages
                // The empty check stops an empty string from being parsed; "3" shows the badge,
                // while "" or "0" hides it.
                val isVisible = unreadCount.isNotEmpty() && unreadCount.toInt() > 0
                visibility = if (isVisible) View.VISIBLE else View.GONE
                // The text is set even when the badge is hidden.
                text = unreadCount
            }

            // The URL template is filled with the "fit-in" action and a 500 by 500 size before
            // Glide loads it into this view.
            imageView?.apply {
                Glide.with(itemView)
                    .load(ChatFormatter.formatImageUrl(item.imageUrl, "fit-in", 500, 500))
                    .into(this)
            }
        }
    }

}
