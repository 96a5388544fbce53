/*
 * Fills a day header row by formatting the item's date with formatRelativeDate.
 */
package app.chat.messages.ui

import android.view.View
import android.widget.TextView
import app.chat.ui.BaseViewHolder2
import app.chat.util.formatRelativeDate
import com.jalderex.chat.R
import com.jalderex.chat.features.messages.ui.models.BaseMessageItem

/**
 * Day header row, labelled like the floating section label.
 */
class MessageSectionViewHolder(view: View) : BaseViewHolder2<BaseMessageItem>(view) {

    override fun bind(item: BaseMessageItem) {
        // The view is looked up on every bind. The !! throws if the row layout has no
        // sectionTitleView.
        itemView.findViewById<TextView>(R.id.sectionTitleView)!!.text = item.date.formatRelativeDate()
    }
}
