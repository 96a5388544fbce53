// Stands in for com.google.firebase.firestore.Query (firebase-firestore is not served): filters, ordering,
// a limit and a start-after cursor run over the in-memory collection; snapshot listeners re-run the query
// after every write and are told only when the result changed.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Timestamp
import java.util.concurrent.Executor

open class Query internal constructor(
    val firestore: FirebaseFirestore,
    private val collectionPath: String,
    private val filters: List<(Any?) -> Boolean> = emptyList(),
    private val filterFields: List<String> = emptyList(),
    private val orders: List<Pair<String, Direction>> = emptyList(),
    private val limit: Long? = null,
    private val cursor: List<Any?>? = null
) {
    enum class Direction { ASCENDING, DESCENDING }

    private fun with(
        filter: Pair<String, (Any?) -> Boolean>? = null,
        order: Pair<String, Direction>? = null,
        limit: Long? = this.limit,
        cursor: List<Any?>? = this.cursor
    ) = Query(
        firestore, collectionPath,
        filters + listOfNotNull(filter?.second), filterFields + listOfNotNull(filter?.first),
        orders + listOfNotNull(order), limit, cursor
    )

    fun whereEqualTo(field: String, value: Any?): Query {
        val expected = FirebaseFirestore.normalize(value)
        return with(filter = field to { v: Any? -> v == expected })
    }

    fun whereGreaterThan(field: String, value: Any): Query {
        val bound = FirebaseFirestore.normalize(value)
        return with(filter = field to { v: Any? -> v != null && sameKind(v, bound) && compare(v, bound) > 0 })
    }

    @JvmOverloads
    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query = with(order = field to direction)

    fun limit(limit: Long): Query = with(limit = limit)

    /**
     * With more values than orderBy clauses Firestore throws IllegalArgumentException; this stub
     * ignores the extra values, and with no orderBy at all it drops every document.
     */
    fun startAfter(vararg fieldValues: Any?): Query = with(cursor = fieldValues.map { FirebaseFirestore.normalize(it) })

    /**
     * Completes at once with the query run over the in-memory store, whereas a Firestore get()
     * completes later, once the server or the cache has been read.
     */
    fun get(): Task<QuerySnapshot> = Tasks.forResult(run())

    fun addSnapshotListener(executor: Executor, listener: EventListener<QuerySnapshot>): ListenerRegistration {
        val registration = Registration(executor, listener)
        firestore.listeners.add(registration)
        registration.refresh()
        return ListenerRegistration { firestore.listeners.remove(registration) }
    }

    internal fun run(): QuerySnapshot {
        // Ordered fields must exist, as in Firestore, where ordering leaves out documents without them.
        val fields = filterFields.zip(filters)
        // Firestore keeps documents whose ordered field holds null and sorts them first; this stub
        // drops them along with the documents that lack the field.
        var docs = firestore.readCollection(collectionPath)
            .filter { (_, data) -> fields.all { (f, test) -> test(FirebaseFirestore.field(data, f)) } }
            .filter { (_, data) -> orders.all { FirebaseFirestore.field(data, it.first) != null } }
        val comparator = Comparator<Pair<String, Map<String, Any?>>> { a, b ->
            for ((field, direction) in orders) {
                val c = compare(FirebaseFirestore.field(a.second, field), FirebaseFirestore.field(b.second, field))
                if (c != 0) return@Comparator if (direction == Direction.ASCENDING) c else -c
            }
            a.first.compareTo(b.first)
        }
        docs = docs.sortedWith(comparator)
        cursor?.let { values ->
            docs = docs.filter { (_, data) ->
                var after = false
                for ((index, order) in orders.withIndex()) {
                    if (index >= values.size) break
                    val c = compare(FirebaseFirestore.field(data, order.first), values[index])
                    val signed = if (order.second == Direction.ASCENDING) c else -c
                    if (signed != 0) { after = signed > 0; break }
                }
                after
            }
        }
        limit?.let { docs = docs.take(it.toInt()) }
        return QuerySnapshot(docs.map { (path, data) -> DocumentSnapshot(DocumentReference(firestore, path), data) })
    }

    internal inner class Registration(private val executor: Executor, private val listener: EventListener<QuerySnapshot>) {
        private var last: List<DocumentSnapshot>? = null

        fun refresh() {
            val snapshot = run()
            synchronized(this) {
                if (snapshot.documents == last) return
                last = snapshot.documents
            }
            executor.execute { if (firestore.listeners.contains(this)) listener.onEvent(snapshot, null) }
        }
    }

    private companion object {
        fun sameKind(a: Any, b: Any?): Boolean =
            (a is Number && b is Number) || (b != null && a::class == b::class)

        @Suppress("UNCHECKED_CAST")
        fun compare(a: Any?, b: Any?): Int = when {
            a == null || b == null -> compareValues(a == null, b == null).let { -it }
            a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
            a is Timestamp && b is Timestamp -> a.compareTo(b)
            a is Comparable<*> && a::class == b::class -> (a as Comparable<Any>).compareTo(b)
            else -> a::class.java.name.compareTo(b::class.java.name)
        }
    }
}
