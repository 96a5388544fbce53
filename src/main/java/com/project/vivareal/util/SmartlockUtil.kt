package com.project.vivareal.util

import android.app.Activity
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.common.api.ResolvableApiException
import com.project.vivareal.pojos.User

/**
 * Saves the signed-in user to Smart Lock for Passwords, so a later start can sign in with it: a
 * password credential when accountType is null, else one of that identity provider
 * (https://www.facebook.com, https://accounts.google.com).
 */
class SmartlockUtil(private val activity: Activity) {

    fun saveCredential(user: User, accountType: String?) {
        // The email is the credential's id, so without one nothing is saved.
        val email = user.email ?: return
        val credential = Credential.Builder(email).setName(user.name).apply {
            // A provider account carries no password.
            if (accountType == null) setPassword(user.password) else setAccountType(accountType)
        }.build()
        // The first save of an account asks the user, through the resolution Smart Lock returns.
        Credentials.getClient(activity).save(credential).addOnFailureListener { error ->
            if (error is ResolvableApiException && !activity.isFinishing) {
                // Skipped for a finishing activity; the user's answer comes to onActivityResult
                // with REQUEST_SAVE.
                error.startResolutionForResult(activity, REQUEST_SAVE)
            }
        }
    }

    companion object {
        /**
         * Request code of the save prompt; it must not clash with the activity's other codes.
         */
        const val REQUEST_SAVE = 10
    }
}
