// Stands in for com.google.firebase.auth.FirebaseAuth (firebase-auth is not served): the sign-in
// service of the default FirebaseApp. No one is signed in.
package com.google.firebase.auth

import com.google.firebase.FirebaseApp

class FirebaseAuth private constructor(val app: FirebaseApp) {

    companion object {
        private val instances = mutableMapOf<String, FirebaseAuth>()

        /** The instance of the default FirebaseApp; throws IllegalStateException when it is not initialised. */
        @JvmStatic
        fun getInstance(): FirebaseAuth {
            val app = FirebaseApp.getInstance()
            return synchronized(instances) { instances.getOrPut(app.name) { FirebaseAuth(app) } }
        }
    }
}
