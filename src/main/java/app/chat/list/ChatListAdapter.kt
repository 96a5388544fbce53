/*
 * Builds ChatItemViewHolder rows for a ChatItem list and hands the items and the click listener to
 * ItemListAdapter. The row layout comes from the ChatTheme style, so a theme can swap it.
 */
package app.chat.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.chat.ui.ItemListAdapter
import com.jalderex.chat.R
import com.jalderex.chat.features.chats.ui.models.ChatItem

internal class ChatListAdapter(
    conversations: List<ChatItem>,
    listener: ItemListAdapter.OnItemClickListener<ChatItem>
) : ItemListAdapter<ChatItemViewHolder, ChatItem>(conversations, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatItemViewHolder {
        val attrs = parent.context.obtainStyledAttributes(R.style.ChatTheme, R.styleable.ChatTheme_Layouts)
        // getResourceId falls back to R.layout.item_chat when the style leaves chatLayoutItemChat
        // unset. With attachToRoot false, the parent only supplies layout params.
        val view = LayoutInflater.from(parent.context)
            .inflate(attrs.getResourceId(R.styleable.ChatTheme_Layouts_chatLayoutItemChat, R.layout.item_chat), parent, false)
        return ChatItemViewHolder(view)
    }


}
