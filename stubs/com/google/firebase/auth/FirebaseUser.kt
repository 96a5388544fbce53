// Stands in for com.google.firebase.auth.FirebaseUser (firebase-auth is not served): a signed-in user.
package com.google.firebase.auth

abstract class FirebaseUser {
    abstract val uid: String
}
