/*
 * Carries the Firestore source and schedulers into the chat view models.
 */
package app.chat.log

import app.chat.ChatSettings
import app.chat.data.FirestoreDataSource

class ChatUseCase(val repository: FirestoreDataSource, val settings: ChatSettings) : MessagesDependencies
