// Stands in for com.google.firebase.firestore.DocumentSnapshot (firebase-firestore is not served).
package com.google.firebase.firestore

class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    private val stored: Map<String, Any?>?
) {
    val id: String get() = reference.id

    /**
     * A fresh copy of the document's fields (nested maps as HashMaps), or null when it does not exist.
     */
    @Suppress("UNCHECKED_CAST")
    val data: Map<String, Any>? get() = stored?.let { FirebaseFirestore.copy(it) as Map<String, Any> }

    override fun equals(other: Any?): Boolean =
        other is DocumentSnapshot && other.reference.path == reference.path && other.stored == stored

    override fun hashCode(): Int = reference.path.hashCode()
}
