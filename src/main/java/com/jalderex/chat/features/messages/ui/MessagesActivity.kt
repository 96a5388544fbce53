/*
 * Displays one conversation: launch packs the chat item, participant id, position and origin into
 * an intent, readArguments restores them, and showMessagesFragment sets up the toolbar and hosts
 * MessagesFragment with them. onCreate reports a view event to Chat.listener, while onResume and
 * onPause mark this chat as the current hub only while the screen is in the foreground.
 */
package com.jalderex.chat.features.messages.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.chat.messages.ui.MessagesFragment
import app.chat.core.ui.BaseActivity
import com.jalderex.chat.Chat
import com.jalderex.chat.OriginType
import com.jalderex.chat.R
import com.jalderex.chat.features.chats.ui.models.ChatItem
import com.jalderex.chat.features.notification.Notification

internal class MessagesActivity : BaseActivity() {

    lateinit var chatItem: ChatItem

    lateinit var participantId: String
    /**
     * Nullable because it is read as an optional extra; launch itself always supplies one.
     */
    private var position: Int? = null
    lateinit var origin: OriginType

    companion object {
        // Opens the conversation screen for the given chat item.
        fun launch(context: Context, item: ChatItem, participantId: String, position: Int, origin: OriginType) {
            val intent = Intent(context, MessagesActivity::class.java).apply {
                putExtra("EXTRA_CHAT_ITEM", item)
                putExtra("EXTRA_PARTICIPANT_ID", participantId)
                putExtra("EXTRA_POSITION", position)
                putExtra("EXTRA_ORIGIN", origin)
            }
            context.startActivity(intent)
        }
    }

    override fun readArguments() {
        chatItem = getExtra("EXTRA_CHAT_ITEM")
        participantId = getExtra("EXTRA_PARTICIPANT_ID")
        origin = getExtra("EXTRA_ORIGIN")
        position = getOptionalExtra("EXTRA_POSITION")
    }

    override fun showMessagesFragment() {
        setContentView(R.layout.activity_messages)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        supportActionBar?.apply {
            title = chatItem.sender
            setDisplayHomeAsUpEnabled(true)
        }
        // After a recreation the fragment manager has already restored the fragment.
        if (supportFragmentManager.findFragmentById(R.id.messagesViewGroup) == null) supportFragmentManager
                .beginTransaction()
                .add(R.id.messagesViewGroup, MessagesFragment.newInstance(chatItem, participantId, position, origin))
                .commit()
    }

    override fun finish() {
        super.finish()
        // Mirrors the enter animation in onCreate so the screen slides back out to the right.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
        Chat.listener?.apply {
            // unreadMessages is a string here; null or empty counts as zero, so "3" gives 3 and ""
            // gives 0. chatItem must already be set by the time super.onCreate returns.
            onMessageView(EventProperties.Chat(chatItem.listingId, chatItem.publisherId, position, chatItem.unreadMessages.takeIf { !it.isNullOrEmpty() }?.toInt() ?: 0, origin))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item?.itemId)  {
        // The toolbar up arrow, enabled in showMessagesFragment, acts like the back button.
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        Chat.currentHubId = null
    }

    override fun onResume() {
        super.onResume()
        Notification.clear(this, chatItem)
        // Cleared in onPause, so the id only names this chat while it is resumed; notifications
        // for it are cleared first.
        Chat.currentHubId = chatItem.id
    }
}
