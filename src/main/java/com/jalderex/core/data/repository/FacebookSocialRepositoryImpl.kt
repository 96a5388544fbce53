/*
 * Runs a Facebook login and turns its result into a SocialProfile emitted on an RxJava subject.
 * login creates one CallbackManager on first use, registers the callback once, starts the login
 * and returns a fresh subject. The host must forward onActivityResult so the callback fires. On
 * success the access token goes to the graph repository's me request, whose profile is emitted and
 * then completed; a cancel completes without a value, and errors are passed on.
 */
package com.jalderex.core.data.repository

import android.content.Intent
import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.jalderex.core.domain.entity.social.SocialProfile
import com.jalderex.core.domain.repository.SocialRepository
import io.reactivex.subjects.PublishSubject

open class FacebookSocialRepositoryImpl(private val graphRepository: FacebookGraphRepository) : SocialRepository {

    private var callbackManager: CallbackManager? = null
    var loginManager: LoginManager? = null
    /**
     * Each login call replaces this subject, so callbacks always report to the most recent one.
     */
    private var publishLoginResult: PublishSubject<SocialProfile>? = null

    private fun createFacebookCallBack(): FacebookCallback<LoginResult> {
        return object : FacebookCallback<LoginResult> {

            override fun onSuccess(result: LoginResult) {
                loadProfile(result)
            }

            override fun onCancel() {
                publishLoginResult?.onComplete()
            }

            override fun onError(error: FacebookException) {
                publishLoginResult?.onError(error)
            }
        }
    }

    /**
     * The login manager registers this callback only on the first login, so assigning a new one
     * later does not change the callback in use.
     */
    var facebookCallBack: FacebookCallback<LoginResult> = createFacebookCallBack()

    private fun onMeRequestSuccessful(socialProfile: SocialProfile) {
        publishLoginResult?.onNext(socialProfile)
        publishLoginResult?.onComplete()
    }

    fun loadProfile(result: LoginResult) {
        // A null profile emits nothing and leaves the subject open.
        graphRepository.meRequest(result.accessToken) { it?.let(::onMeRequestSuccessful) }
    }

    override fun login(fragment: Fragment, permissions: List<String>?, optionalParams :Map<String,String>?): PublishSubject<SocialProfile> {

        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create()
        }
        if (loginManager == null) {
            loginManager = LoginManager.getInstance()
            loginManager?.registerCallback(callbackManager, facebookCallBack)
        }

        // A null permission list falls back to the public profile and email permissions.
        loginManager?.logInWithReadPermissions(fragment, permissions ?: listOf("public_profile", "email"))

        return PublishSubject.create<SocialProfile>().apply {
            publishLoginResult = this
        }
    }

    override fun logout() {
        LoginManager.getInstance().logOut()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }
}
