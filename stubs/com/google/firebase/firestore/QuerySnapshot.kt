// Stands in for com.google.firebase.firestore.QuerySnapshot (firebase-firestore is not served).
package com.google.firebase.firestore

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    fun size(): Int = documents.size
}
