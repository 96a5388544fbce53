// Stands in for com.google.firebase.firestore.FirebaseFirestore (firebase-firestore is not served): an
// in-memory document store, one per FirebaseApp, with collections, queries and snapshot listeners.
package com.google.firebase.firestore

import com.google.firebase.FirebaseApp
import com.google.firebase.Timestamp
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseFirestore private constructor(val app: FirebaseApp) {

    private val documents = LinkedHashMap<String, Map<String, Any?>>()
    internal val listeners = CopyOnWriteArrayList<Query.Registration>()

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    internal fun read(path: String): Map<String, Any?>? = synchronized(documents) { documents[path] }

    internal fun readCollection(collectionPath: String): List<Pair<String, Map<String, Any?>>> =
        synchronized(documents) {
            documents.filterKeys { it.substringBeforeLast('/') == collectionPath }
                .map { it.key to it.value }
        }

    // Stores a copy of the data in Firestore's own value types, then lets every listener re-run its query.
    internal fun write(path: String, data: Map<String, Any?>) {
        // Non-string map keys are turned into strings here; Firestore rejects such maps.
        @Suppress("UNCHECKED_CAST")
        val stored = normalize(data) as Map<String, Any?>
        synchronized(documents) { documents[path] = stored }
        listeners.forEach { it.refresh() }
    }

    companion object {
        // Keyed by the app object: a deleted and re-created app gets an empty store.
        private val instances = java.util.IdentityHashMap<FirebaseApp, FirebaseFirestore>()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = getInstance(FirebaseApp.getInstance())

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseFirestore =
            synchronized(instances) { instances.getOrPut(app) { FirebaseFirestore(app) } }

        // Dates become Timestamps, whole numbers Longs and floats Doubles, as Firestore stores them.
        internal fun normalize(value: Any?): Any? = when (value) {
            is Date -> Timestamp(value)
            is Map<*, *> -> HashMap<String, Any?>().apply { value.forEach { (k, v) -> put(k.toString(), normalize(v)) } }
            is List<*> -> ArrayList<Any?>().apply { value.forEach { add(normalize(it)) } }
            is Int -> value.toLong()
            is Short -> value.toLong()
            is Float -> value.toDouble()
            is Enum<*> -> value.name
            else -> value
        }

        // Reads a dotted field path such as "participants.u1.name".
        internal fun field(data: Map<String, Any?>, path: String): Any? =
            path.split('.').fold(data as Any?) { node, key -> (node as? Map<*, *>)?.get(key) }

        internal fun copy(value: Any?): Any? = when (value) {
            is Map<*, *> -> HashMap<String, Any?>().apply { value.forEach { (k, v) -> put(k.toString(), copy(v)) } }
            is List<*> -> ArrayList<Any?>().apply { value.forEach { add(copy(it)) } }
            else -> value
        }
    }
}
