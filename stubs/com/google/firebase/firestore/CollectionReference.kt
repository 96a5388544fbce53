// Stands in for com.google.firebase.firestore.CollectionReference (firebase-firestore is not served).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import java.util.UUID

class CollectionReference internal constructor(firestore: FirebaseFirestore, val path: String) :
    Query(firestore, path) {

    /**
     * Ids here are hex-only, while the library draws 20 from letters and digits.
     */
    fun document(): DocumentReference = document(UUID.randomUUID().toString().replace("-", "").take(20))

    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$path/$documentPath")

    fun add(data: Map<String, Any?>): Task<DocumentReference> {
        val reference = document()
        return reference.set(data).continueWith { reference }
    }
}
