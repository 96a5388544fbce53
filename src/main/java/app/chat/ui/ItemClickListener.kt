/*
 * Opens the conversation for a tapped chat row. The position is fixed when the row is bound, and
 * the item is read from the adapter's list at click time. With no listener, or a fragment that has
 * no context, the click does nothing.
 */
package app.chat.ui

import android.view.View
import app.chat.list.ChatListFragment
import com.jalderex.chat.OriginType
import com.jalderex.chat.features.chats.ui.models.ChatItem
import com.jalderex.chat.features.messages.ui.MessagesActivity

class ItemClickListener(
    val adapter: ItemListAdapter<*, *>,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.listener?.let {
            val item = adapter.items[position]
            // The chat list is the only listener; it opens the selected conversation.
            val fragment = it as ChatListFragment
            val chatItem = item as ChatItem
            fragment.context?.let { context ->
                MessagesActivity.launch(context, chatItem, fragment.customerId, position, OriginType.LIST)
            }
        }
    }
}
