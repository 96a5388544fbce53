package com.project.vivareal.task.google

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.project.vivareal.R

/**
 * Google Sign-In for the e-mail and the ID token the account API logs in with. The screen starts
 * it with signIn and hands every activity result to handleActivityResult, which answers only its
 * own requestCode.
 */
class GoogleLoginTask(context: Context, private val requestCode: Int, private val listener: GoogleRequestListener) {

    /**
     * requestIdToken needs the web client id so the account API can check the token's audience.
     */
    val signInClient: GoogleSignInClient = GoogleSignIn.getClient(
        context,
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
    )

    fun signIn(activity: Activity) = activity.startActivityForResult(signInClient.signInIntent, requestCode)

    /**
     * The result then comes to the fragment's onActivityResult.
     */
    fun signIn(fragment: Fragment) = fragment.startActivityForResult(signInClient.signInIntent, requestCode)

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes are ignored.
        if (requestCode != this.requestCode) return
        try {
            // getResult throws ApiException for a failed or cancelled sign-in, and the exception
            // goes to requestGoogleError.
            listener.requestGoogleSuccess(GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java))
        } catch (e: ApiException) {
            listener.requestGoogleError(e)
        }
    }
}
