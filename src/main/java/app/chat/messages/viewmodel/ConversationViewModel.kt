/*
 * Runs one conversation screen through the single state LiveData from BaseViewModel2. loadMessages
 * pages backwards from the oldest date loaded so far. observeMessages keeps one live subscription
 * for messages after a date. sendMessage and markMessagesAsRead write to Firestore. Each chain
 * does its work on the io scheduler, and every subscription joins the shared composite, so
 * clearing the view model ends them all. Except in markMessagesAsRead, a failure sets an Error
 * state whose callback repeats the same call with the same arguments.
 */
package app.chat.messages.viewmodel

import android.app.Application
import app.chat.log.ActiveErrorHandler
import app.chat.log.ChatUseCase
import app.chat.log.InteractErrorHandler
import app.chat.log.PreviousErrorHandler
import app.chat.log.SendErrorHandler
import app.chat.messages.MessagesViewState
import app.chat.ui.BaseViewModel2
import com.jalderex.chat.R
import com.jalderex.chat.data.models.Message
import com.jalderex.chat.features.messages.ui.models.MessageItem
import io.reactivex.disposables.Disposable
import java.util.Date

/**
 * One conversation: pages of older messages, the live stream of new ones, sending and read marks.
 */
class ConversationViewModel(application: Application, private val useCase: ChatUseCase) :
    BaseViewModel2<MessagesViewState>(application) {

    // Date of the oldest message loaded; the next page starts after it.
    private var oldest: Date? = null
    /**
     * Kept on its own so stopObservingMessages can end just this subscription and leave the others
     * running.
     */
    private var observing: Disposable? = null

    fun loadMessages(hubId: String, participantId: String) {
        disposables().add(
            useCase.repository.getPreviousMessages(hubId, oldest, PAGE_SIZE)
                .subscribeOn(useCase.settings.ioScheduler())
                .observeOn(useCase.settings.mainScheduler())
                .doOnError(PreviousErrorHandler(hubId))
                .subscribe({ page ->
                    if (page.isEmpty()) {
                        // An empty page means nothing is older than oldest. For example, the first
                        // page held exactly 20 messages and the next call returned none.
                        state.value = MessagesViewState.SectionAdded
                    } else {
                        // Pages come newest first, so the last element is the oldest. With
                        // PAGE_SIZE 20, the next call asks for 20 messages older than this date.
                        oldest = page.last().createdAt
                        state.value = MessagesViewState.MessagesAppended(page.map { it.toItem(participantId) })
                    }
                }, {
                    // The retry reads oldest again when it runs, so it asks for the page that
                    // failed.
                    state.value = MessagesViewState.Error(errorMessage()) { loadMessages(hubId, participantId) }
                })
        )
    }

    fun observeMessages(hubId: String, participantId: String, since: Date) {
        // Ends any earlier live stream first, so repeated calls never leave two streams setting
        // state.
        stopObservingMessages()
        val disposable = useCase.repository.observeMessages(hubId, since)
            .subscribeOn(useCase.settings.ioScheduler())
            .observeOn(useCase.settings.mainScheduler())
            .doOnError(ActiveErrorHandler(hubId))
            .subscribe({ messages ->
                if (messages.isNotEmpty()) {
                    // Empty results are not published, so the view keeps what it already shows.
                    state.value = MessagesViewState.MessagesUpserted(messages.map { it.toItem(participantId) })
                }
            }, {
                state.value = MessagesViewState.Error(errorMessage()) { observeMessages(hubId, participantId, since) }
            })
        observing = disposable
        disposables().add(disposable)
    }

    fun stopObservingMessages() {
        // CompositeDisposable.remove also disposes the subscription. That runs the setCancellable
        // in listen, which removes the Firestore listener.
        observing?.let { disposables().remove(it) }
        observing = null
    }

    fun markMessagesAsRead(hubId: String, participantId: String, leadId: String) {
        // There is no observeOn here: success is ignored and failures go only to
        // InteractErrorHandler, so state is never changed.
        disposables().add(
            useCase.repository.markAsRead(hubId, participantId)
                .subscribeOn(useCase.settings.ioScheduler())
                .subscribe({}, InteractErrorHandler(hubId))
        )
    }

    fun sendMessage(hubId: String, participantId: String, leadId: String, me: String, text: String) {
        disposables().add(
            useCase.repository.sendMessage(hubId, participantId, leadId, text)
                .subscribeOn(useCase.settings.ioScheduler())
                .observeOn(useCase.settings.mainScheduler())
                .doOnError(SendErrorHandler(hubId, text))
                .subscribe({}, {
                    // The retry sends the same text again as a new message.
                    state.value = MessagesViewState.Error(errorMessage()) { sendMessage(hubId, participantId, leadId, me, text) }
                })
        )
    }

    private fun errorMessage() = getApplication<Application>().getString(R.string.chat_error_message)

    /**
     * The last argument is true only when the message came from participantId. A null documentId
     * or null text goes through orEmpty.
     */
    private fun Message.toItem(participantId: String) =
        MessageItem(documentId.orEmpty(), data?.message.orEmpty(), createdAt, from == participantId)

    companion object {
        // A Long because the Firestore query's limit takes a Long.
        const val PAGE_SIZE = 20L
    }
}
