// Stands in for com.google.firebase.auth.AuthResult (firebase-auth is not served): the outcome of a sign-in.
package com.google.firebase.auth

interface AuthResult {
    val user: FirebaseUser?
}
