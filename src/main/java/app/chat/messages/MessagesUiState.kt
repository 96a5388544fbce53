/*
 * ChatListFragment shows its loading view only for Loading and its empty view only for Empty.
 */
package app.chat.messages

import app.chat.ui.ViewState
import com.jalderex.chat.features.chats.ui.models.ChatItem

/**
 * States of the chat list.
 */
sealed class MessagesUiState : ViewState {
    object Loading : MessagesUiState()
    object Empty : MessagesUiState()
    data class Success(val items: List<ChatItem>) : MessagesUiState()
    /**
     * retry runs when the snackbar's action is tapped.
     */
    data class Error(val throwable: Throwable, val message: String?, val retry: () -> Unit) : MessagesUiState()
}
