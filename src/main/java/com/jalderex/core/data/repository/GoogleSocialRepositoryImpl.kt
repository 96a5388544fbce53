/*
 * Runs Google Sign-In from a fragment and reports the signed-in account as a SocialProfile on an
 * RxJava subject. login builds the sign-in client through setup, launches the sign-in intent with
 * a fixed request code and returns a new subject. The host must pass activity results to
 * onActivityResult, which reads the account from the returned intent and emits it. A failed
 * sign-in surfaces as an error on the subject, and a null account completes it without a value.
 */
package com.jalderex.core.data.repository

import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.jalderex.core.domain.entity.social.SocialProfile
import com.jalderex.core.domain.repository.SocialRepository
import io.reactivex.subjects.PublishSubject

open class GoogleSocialRepositoryImpl : SocialRepository {

    /**
     * Request code that tags the sign-in intent, so onActivityResult ignores results that belong
     * to other activities.
     */
    private val RC_SIGN_IN = 34223
    private var publishLoginResult: PublishSubject<SocialProfile>? = null
    private var googleSignInClient: GoogleSignInClient? = null
    private var googleSignInAccount: GoogleSignInAccount? = null

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed, and the catch below turns that
            // into onError.
            val account: GoogleSignInAccount? = completedTask.getResult(ApiException::class.java)
            account?.run {
                SocialProfile().apply {
                    idGoogle = this@run.id
                    email = this@run.email
                    firstName = this@run.givenName
                    lastName = this@run.familyName
                    // The ID token is requested only when setup received a GOOGLE_KEY.
                    accessToken = this@run.idToken
                }.run {
                    publishLoginResult?.onNext(this)
                }
            }
            publishLoginResult?.onComplete()
        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            publishLoginResult?.onError(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    override fun logout() {
        googleSignInClient?.signOut()
    }

    private fun setup(fragment: Fragment, optionalParams: Map<String, String>?) {

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
        // The GOOGLE_KEY value is passed to requestIdToken; without it, only the default sign-in
        // with email is configured.
        optionalParams?.get("GOOGLE_KEY")?.run {
                gso.requestIdToken(this)
        }

        // If the fragment is not attached to an activity, the client stays null and no sign-in
        // starts.
        googleSignInClient = fragment.activity?.let { GoogleSignIn.getClient(it, gso.build()) }

    }

    override fun login(fragment: Fragment, permissions: List<String>?, optionalParams: Map<String, String>?): PublishSubject<SocialProfile> {

        if (googleSignInAccount == null) {
            setup(fragment, optionalParams)
        }

        googleSignInClient?.signInIntent?.let { fragment.startActivityForResult(it, RC_SIGN_IN) }
        // Completes any subject still open from an earlier login before a new one replaces it.
        publishLoginResult?.onComplete()
        return PublishSubject.create<SocialProfile>().apply {
            publishLoginResult = this
        }
    }
}
