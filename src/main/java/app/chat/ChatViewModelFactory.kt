/*
 * Builds the two chat view models through one shared factory, reached only through getInstance,
 * which creates it once under a class lock and then returns the same object; the Application given
 * on later calls is ignored. Each create call assembles a fresh ChatUseCase over a
 * FirestoreDataSource for the Firebase app registered as "CHAT", plus ChatSettings, and passes it
 * to the requested model. FirebaseApp.getInstance throws IllegalStateException if no app of that
 * name was initialized.
 */
package app.chat

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat.data.FirestoreDataSource
import app.chat.messages.viewmodel.MessagesViewModel
import app.chat.messages.viewmodel.ConversationViewModel
import app.chat.log.ChatUseCase
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore

class ChatViewModelFactory private constructor(val application: Application) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // isAssignableFrom also matches a supertype of MessagesViewModel, so branch order
            // decides which model a shared supertype gets; any other class ends in
            // IllegalArgumentException.
            modelClass.isAssignableFrom(MessagesViewModel::class.java) -> {
                MessagesViewModel(
                    application,
                    ChatUseCase(
                        FirestoreDataSource(FirebaseFirestore.getInstance(FirebaseApp.getInstance("CHAT"))),
                        ChatSettings
                    )
                )
            }
            modelClass.isAssignableFrom(ConversationViewModel::class.java) -> {
                ConversationViewModel(
                    application,
                    ChatUseCase(
                        FirestoreDataSource(FirebaseFirestore.getInstance(FirebaseApp.getInstance("CHAT"))),
                        ChatSettings
                    )
                )
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        } as T
    }

    companion object {
        /**
         * Volatile, so a factory published by one thread is seen by others that skip the lock.
         */
        @Volatile private var INSTANCE: ChatViewModelFactory? = null
        fun getInstance(application: Application): ChatViewModelFactory {
            return INSTANCE ?: synchronized(ChatViewModelFactory::class.java) {
                INSTANCE ?: ChatViewModelFactory(application).also { INSTANCE = it }
            }
        }
    }
}
