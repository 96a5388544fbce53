package app.chat.messages

import app.chat.ui.ViewState
import com.jalderex.chat.features.messages.ui.models.MessageItem

/**
 * States of the conversation.
 */
sealed class MessagesViewState : ViewState {
    object Idle : MessagesViewState()
    // No older messages are left: the oldest day gets its header.
    object SectionAdded : MessagesViewState()
    object InputCleared : MessagesViewState()
    // An older page, newest first.
    data class MessagesAppended(val messages: List<MessageItem>) : MessagesViewState()
    // New or changed messages, oldest first.
    data class MessagesUpserted(val messages: List<MessageItem>) : MessagesViewState()
    /**
     * The view models here always pass a callback that repeats the failed call.
     */
    data class Error(val message: String, val callback: (() -> Unit)?) : MessagesViewState()
}
