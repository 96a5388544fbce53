package app.chat.data

import app.chat.ui.FirestoreDataMapper
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.jalderex.chat.data.models.Info
import com.jalderex.chat.data.models.Message
import com.jalderex.chat.data.models.MessageType
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.Date
import java.util.concurrent.Executor

/**
 * The chat data in Firestore: hubs/{hubId} holds the hub (participants keyed by id), and
 * hubs/{hubId}/messages its messages.
 */
class FirestoreDataSource(
    firestore: FirebaseFirestore,
    // Firestore callbacks are mapped on the thread that delivers them.
    executor: Executor = Executor { it.run() }
) : FirestoreDataMapper(firestore, executor) {

    private fun hubs() = firestore.collection(HUBS)

    private fun messages(hubId: String) = hubs().document(hubId).collection(MESSAGES)

    /**
     * The hubs the participant takes part in, newest last message first; emits again on every change.
     */
    fun getMessages(participantId: String): Flowable<List<Info>> =
        listen(hubs().orderBy("participants.$participantId.enteredAt"))
            .map { snapshots -> mapSnapshots(snapshots, Info::class.java).sortedByDescending { it.lastMessage.createdAt } }

    /**
     * One page of messages, newest first, older than the given date when there is one.
     */
    fun getPreviousMessages(hubId: String, before: Date?, pageSize: Long): Single<List<Message>> {
        // startAfter skips every message whose createdAt equals the given date, along with
        // anything newer.
        val query = messages(hubId).orderBy("createdAt", Query.Direction.DESCENDING)
            .let { if (before != null) it.startAfter(before) else it }
            .limit(pageSize)
        // The query runs again on every subscription; a task that failed without an exception
        // still errors.
        return Single.create<List<DocumentSnapshot>> { emitter ->
            query.get().addOnCompleteListener(executor) { task ->
                if (task.isSuccessful) emitter.onSuccess(task.result.documents) else emitter.onError(task.failure())
            }
        }.map { mapSnapshots(it, Message::class.java) }
    }

    /**
     * The messages created after the given date, oldest first; emits again on every change.
     */
    fun observeMessages(hubId: String, since: Date): Flowable<List<Message>> =
        listen(messages(hubId).whereGreaterThan("createdAt", since).orderBy("createdAt"))
            .map { mapSnapshots(it, Message::class.java) }

    /**
     * Makes the message the hub's last message, then adds it to the hub; a missing hub fails
     * before anything is added.
     */
    fun sendMessage(hubId: String, participantId: String, leadId: String, text: String): Completable {
        // The same map is written as lastMessage and as the message, so both carry one createdAt.
        val message = mapOf(
            "createdAt" to Date(),
            "data" to mapOf("message" to text),
            "from" to participantId,
            "leadId" to leadId,
            "type" to MessageType.MESSAGE.name
        )
        // onSuccessTask adds only after the update succeeds. If the add then fails, the hub keeps
        // the new lastMessage.
        return complete(hubs().document(hubId).update("lastMessage", message).onSuccessTask { messages(hubId).add(message) })
    }

    // Sets the participant's unread count to zero; update fails when the hub document does not
    // exist.
    fun markAsRead(hubId: String, participantId: String): Completable =
        complete(hubs().document(hubId).update("participants.$participantId.unreadMessages", 0))

    // The listener fires even if the task has already finished; disposing does not cancel the
    // task.
    private fun complete(task: Task<*>): Completable = Completable.create { emitter ->
        task.addOnCompleteListener(executor) { if (it.isSuccessful) emitter.onComplete() else emitter.onError(it.failure()) }
    }

    // LATEST keeps only the newest snapshot for a slow subscriber; each snapshot holds the whole
    // result, so nothing is lost.
    private fun listen(query: Query): Flowable<List<DocumentSnapshot>> = Flowable.create({ emitter ->
        val registration = query.addSnapshotListener(executor) { snapshot, error ->
            if (error != null) emitter.onError(error) else if (snapshot != null) emitter.onNext(snapshot.documents)
        }
        // Removing the registration on dispose stops Firestore from delivering snapshots to a
        // finished subscriber.
        emitter.setCancellable { registration.remove() }
    }, BackpressureStrategy.LATEST)

    // Gives onError a non-null Throwable when the task carries no exception.
    private fun Task<*>.failure(): Throwable = exception ?: IllegalStateException("Firestore task failed")

    companion object {
        private const val HUBS = "hubs"
        private const val MESSAGES = "messages"
    }
}
