/*
 * Loads a chat's messages as a stream and exposes the outcome through state. Each loadMessages
 * call adds a subscription to disposables and posts Loading, then Success or Empty for each
 * emitted list, or Error with a retry that calls loadMessages again.
 */
package app.chat.messages.viewmodel

import android.app.Application
import app.chat.log.ChatLog
import app.chat.log.ChatUseCase
import app.chat.log.MessagesDependencies
import app.chat.messages.MessagesUiState
import app.chat.ui.BaseViewModel2
import com.jalderex.chat.features.chats.ui.models.ChatItem

/**
 * Messages
 */

class MessagesViewModel(application: Application, private val dependencies: MessagesDependencies) : BaseViewModel2<MessagesUiState>(application) {

    fun loadMessages(id: String) {
        // The injected dependencies must also implement ChatUseCase, otherwise this cast throws.
        val useCase = dependencies as ChatUseCase
        // Repeated identical lists are dropped, only the newest list is kept under backpressure,
        // and work runs on the io scheduler while results arrive on main.
        disposables().add(useCase.repository.getMessages(id)
                .distinctUntilChanged()
                .onBackpressureLatest()
                .subscribeOn(useCase.settings.ioScheduler())
                .observeOn(useCase.settings.mainScheduler())
                .doOnError(ChatLog.errorHandler)
                .doOnSubscribe {
                    state.postValue(MessagesUiState.Loading)
                }
                .subscribe({
                    state.postValue(
                            when {
                                // For example, a list of three messages becomes Success with three
                                // ChatItems, each built with this chat id.
                                it.isNotEmpty() -> MessagesUiState.Success(it.map { item -> ChatItem.from(item, id) })
                                else -> MessagesUiState.Empty
                            })
                }, {
                    state.postValue(MessagesUiState.Error(it, it.localizedMessage, RetryAction(this, id)))
                }))
    }
}
