/*
 * Turns each chat list item into one of three row kinds and builds the matching view holder for
 * it. getItemViewType picks the kind from the item's class and isMine flag. onCreateViewHolder
 * looks up that kind's layout id in the ChatTheme style's layout attributes, falls back to the
 * bundled layout, and inflates it through inflateItem.
 */
package app.chat.messages.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.ui.BaseViewHolder2
import app.chat.ui.ItemListAdapter
import com.jalderex.chat.R
import com.jalderex.chat.features.messages.ui.models.BaseMessageItem
import com.jalderex.chat.features.messages.ui.models.MessageItem

/**
 * Adapter for Messages
 */
class MessagesAdapter(items: List<BaseMessageItem>) : ItemListAdapter<BaseViewHolder2<BaseMessageItem>, BaseMessageItem>(items, null) {

    /**
     * Passing false for attachToRoot lets the list attach the row itself, while the parent still
     * supplies layout params.
     */
    fun inflateItem(container: ViewGroup, layoutResId: Int): View =
            LayoutInflater.from(container.context).inflate(layoutResId, container, false)

    // View types: 0 = own message, 1 = other's message, 2 = section
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Any item that is not a MessageItem becomes a section row, whatever its actual subclass.
        return when (item) {
            is MessageItem -> if (item.isMine) 0 else 1
            else -> 2
        }
    }

    /**
     * The unchecked cast holds because only MessageItem positions map to types 0 and 1, so
     * TextMessageViewHolder only receives MessageItem.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): BaseViewHolder2<BaseMessageItem> {
        // Attributes are read from the ChatTheme style resource itself, not from the hosting
        // activity's theme.
        val attrs = group.context.obtainStyledAttributes(R.style.ChatTheme, R.styleable.ChatTheme_Layouts)
        return (when (viewType) {
            // If the style leaves this attribute unset, getResourceId returns the default layout
            // given here.
            0 -> TextMessageViewHolder(inflateItem(group, attrs.getResourceId(R.styleable.ChatTheme_Layouts_chatLayoutItemMessageMine, R.layout.item_message_mine)))
            1 -> TextMessageViewHolder(inflateItem(group, attrs.getResourceId(R.styleable.ChatTheme_Layouts_chatLayoutItemMessageOther, R.layout.item_message_other)))
            else -> MessageSectionViewHolder(inflateItem(group, attrs.getResourceId(R.styleable.ChatTheme_Layouts_chatLayoutItemMessageSection, R.layout.item_message_section)))
        }) as BaseViewHolder2<BaseMessageItem>
    }
}
