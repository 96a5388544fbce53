// Stands in for com.google.firebase.firestore.DocumentReference (firebase-firestore is not served).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DocumentReference internal constructor(val firestore: FirebaseFirestore, val path: String) {

    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference = CollectionReference(firestore, "$path/$collectionPath")

    fun set(data: Map<String, Any?>): Task<Void> {
        firestore.write(path, data)
        // Completes at once, unlike the library's task, which waits for the backend to
        // acknowledge.
        return Tasks.forResult(null)
    }

    /**
     * Sets the given (dotted) fields of an existing document; a missing document fails with NOT_FOUND.
     */
    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> {
        val current = firestore.read(path)
            ?: return Tasks.forException(
                FirebaseFirestoreException("No document to update: $path", FirebaseFirestoreException.Code.NOT_FOUND)
            )
        @Suppress("UNCHECKED_CAST")
        val data = FirebaseFirestore.copy(current) as MutableMap<String, Any?>
        val pairs = listOf(field, value) + moreFieldsAndValues.toList()
        for (i in pairs.indices step 2) {
            val keys = (pairs[i] as String).split('.')
            var node = data
            for (key in keys.dropLast(1)) {
                @Suppress("UNCHECKED_CAST")
                node = node.getOrPut(key) { HashMap<String, Any?>() } as MutableMap<String, Any?>
            }
            // An odd trailing field is set to null here, while the library throws
            // IllegalArgumentException.
            node[keys.last()] = pairs.getOrNull(i + 1)
        }
        firestore.write(path, data)
        return Tasks.forResult(null)
    }

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(this, firestore.read(path)))
}
