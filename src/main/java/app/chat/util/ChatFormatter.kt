/*
 * Stateless helpers for the chat UI: filling an image URL template, turning dates into short
 * labels, and showing or hiding views. The date labels compare against the device's current day
 * and year, so the same date gives different text as time passes.
 */
package app.chat.util

import android.content.Context
import android.text.format.DateUtils
import android.view.View
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

internal object ChatFormatter {

    /**
     * Every occurrence of each placeholder is replaced, and a URL without them comes back
     * unchanged. For example, ".../{action}/{width}x{height}/p.jpg" with ("fit-in", 500, 500)
     * gives ".../fit-in/500x500/p.jpg".
     */
    internal fun formatImageUrl(url: String, action: String, width: Int, height: Int) =
        url
            .replace("{action}", action)
            .replace("{width}", width.toString())
            .replace("{height}", height.toString())

    /**
     * Returns "hoje" for today and "ontem" for yesterday. Dates within this year become a
     * lowercased "dd MMM", and older ones become "dd/MM/yyyy", both in the default locale.
     */
    internal fun formatRelativeDate(date: Date): String {
        return when {
            DateUtils.isToday(date.time) -> "hoje"
            DateUtils.isToday(date.time + DateUtils.DAY_IN_MILLIS) -> "ontem"
            else -> {
                // Only the day of year is reset, so the cutoff is January 1 at the current time of
                // day.
                val startOfYear = Calendar.getInstance().apply {
                    set(Calendar.DAY_OF_YEAR, 1)
                }
                if (date.after(startOfYear.time)) {
                    SimpleDateFormat("dd MMM").format(date).lowercase()
                } else {
                    SimpleDateFormat("dd/MM/yyyy").format(date)
                }
            }
        }
    }

    /**
     * Uses the short date pattern from the device's locale settings, and returns an empty string
     * if no formatter comes back.
     */
    internal fun formatDate(date: Date, context: Context): String {
        val dateFormat = android.text.format.DateFormat.getDateFormat(context)
        return dateFormat?.format(date).orEmpty()
    }

    internal fun formatTime(date: Date, context: Context): String {
        // Android's time format follows the device's 12 or 24 hour setting.
        val dateFormat = android.text.format.DateFormat.getTimeFormat(context)
        return dateFormat?.format(date).orEmpty()
    }

    internal fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    internal fun isVisible(view: View) = view.visibility == View.VISIBLE

}
