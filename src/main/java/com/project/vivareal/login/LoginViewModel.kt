/*
 * Runs email, Facebook and Google sign-in through one RxJava chain and reports its progress
 * through the LoginState LiveData held by BaseViewModel. Each login method builds a session
 * observable from its interactor and hands it to handleSessionResponseObservable with a provider
 * tag. That tag ends up in the saved User and in any Error state. checkFacebook runs a check first
 * and then starts the Facebook login, and confirmFacebookEmail turns a user's email and signed
 * request into a session the same way. Every subscription is registered in the inherited
 * disposables.
 */
package com.project.vivareal.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalderex.core.domain.entity.account.response.SessionResponse
import com.jalderex.core.domain.entity.account.response.UserResponse
import com.jalderex.core.domain.interactor.account.CheckFacebookInteractor
import com.jalderex.core.domain.interactor.account.ConfirmFacebookEmailInteractor
import com.jalderex.core.domain.interactor.account.LoadProfileInteractor
import com.jalderex.core.domain.interactor.account.LoginFacebookInteractor
import com.jalderex.core.domain.interactor.account.LoginGoogleInteractor
import com.jalderex.core.domain.interactor.account.LoginInteractor
import com.jalderex.core.domain.interactor.account.SendLGPDConsentInteractor
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.exceptions.FacebookMissingEmailException
import com.project.vivareal.core.ext.disposedBy
import com.project.vivareal.core.ext.mainThreadSafe
import com.project.vivareal.pojos.AccountToken
import com.project.vivareal.pojos.User
import com.project.vivareal.user.LoginState
import com.project.vivareal.viewmodel.BaseViewModel
import io.reactivex.Observable
import org.koin.java.KoinJavaComponent.inject

/**
 * State starts as Normal until a login method posts Loading.
 */
class LoginViewModel : BaseViewModel<LoginState>(LoginState.Normal) {
    /**
     * Each dependency is kept as a Koin Lazy plus a delegated property, so nothing is resolved
     * until the first call that uses it.
     */
    private val loginFacebookInteractorLazy = inject<LoginFacebookInteractor>(LoginFacebookInteractor::class.java)
    val loginFacebookInteractor by loginFacebookInteractorLazy
    private val loginGoogleInteractorLazy = inject<LoginGoogleInteractor>(LoginGoogleInteractor::class.java)
    val loginGoogleInteractor by loginGoogleInteractorLazy
    private val loginInteractorLazy = inject<LoginInteractor>(LoginInteractor::class.java)
    private val loadProfileInteractorLazy = inject<LoadProfileInteractor>(LoadProfileInteractor::class.java)
    private val systemPreferencesLazy = inject<SystemPreferences>(SystemPreferences::class.java)
    private val sendLGPDConsentInteractorLazy =
        inject<SendLGPDConsentInteractor>(SendLGPDConsentInteractor::class.java)
    private val sendLGPDConsentInteractor by sendLGPDConsentInteractorLazy
    val interactor by loginInteractorLazy
    private val loadProfileInteractor by loadProfileInteractorLazy
    val systemPreferences by systemPreferencesLazy

    // Errors of the LGPD consent request, which do not interrupt the login flow
    private val _lgpdConsentError = MutableLiveData<Throwable>()
    val lgpdConsentError: LiveData<Throwable> = _lgpdConsentError

    /**
     * accountProvider is one of "VR", "FACEBOOK" or "GOOGLE" here, and it is passed unchanged into
     * toUser on success and into LoginState.Error on failure.
     */
    private fun handleSessionResponseObservable(
        observable: Observable<SessionResponse>,
        accountProvider: String
    ) {
        // The steps run in order: save the token, send the consent, load the profile, then save
        // the user and post Success. These doOn hooks sit before the flatMaps, so they see only
        // the session request, so Loading(false) can arrive before Success. An error of any step
        // is posted once, as Error.
        val disposable =
            observable.doOnSubscribe { _state.postValue(LoginState.Loading(true)) }
                .doOnComplete { _state.postValue(LoginState.Loading(false)) }
                .flatMap { sessionResponse ->
                    saveSessionToken(sessionResponse)
                    // onErrorResumeNext swaps a failed consent call for a single Unit, so the next
                    // flatMap still loads the profile; the failure is only seen on
                    // lgpdConsentError and never as LoginState.Error.
                    sendLGPDConsentInteractor.execute().doOnError { _lgpdConsentError.postValue(it) }
                        .onErrorResumeNext(Observable.just(Unit)).mainThreadSafe()
                }.flatMap { loadProfileInteractor.execute(true).mainThreadSafe() }
                .subscribe({ userResponse ->
                    val user = toUser(userResponse, accountProvider)
                    // toUser has already saved the user to systemPreferences by the time Success
                    // is posted.
                    _state.postValue(LoginState.Success(user))
                }, { _state.postValue(LoginState.Error(it, accountProvider)) })

        // Adding the subscription to disposables lets the base view model dispose of it with the
        // rest.
        disposable.disposedBy(disposables)
    }

    /**
     * Email and password logins are tagged "VR".
     */
    fun loginWithEmail(email: String, password: String) {
        handleSessionResponseObservable(
            interactor.execute(email, password)
                .mainThreadSafe(), "VR"
        )
    }

    fun loginWithFacebook(fbToken: String) {
        handleSessionResponseObservable(
            loginFacebookInteractor.execute(fbToken).mainThreadSafe(),
            "FACEBOOK"
        )
    }

    fun loginWithGoogle(
        googleToken: String,
        email: String
    ) {
        handleSessionResponseObservable(
            loginGoogleInteractor.execute(googleToken, email)
                .mainThreadSafe(), "GOOGLE"
        )
    }

    /**
     * Only the first email and the first phone are kept; a null or empty list gives a null field.
     * Besides building the User, this also stores it through systemPreferences.saveUser.
     */
    fun toUser(userResponse: UserResponse, provider: String): User {
        return User().apply {
            name = userResponse.name
            id = userResponse.uuid
            email = userResponse.emails?.firstOrNull()?.email
            phoneNumber = userResponse.phones?.firstOrNull()?.number
            this.provider = provider
            systemPreferences.saveUser(this)
        }
    }

    /**
     * A null expiresIn is stored as 0L, for example a response with tokens but no expiry gives
     * AccountToken(access, refresh, 0).
     */
    private fun saveSessionToken(sessionResponse: SessionResponse) {
        val accountToken = AccountToken(
            sessionResponse.accessToken,
            sessionResponse.refreshToken,
            sessionResponse.expiresIn ?: 0L
        )
        systemPreferences.saveToken(
            accountToken
        )
    }

    private val checkFacebookInteractorLazy = inject<CheckFacebookInteractor>(
        CheckFacebookInteractor::class.java
    )
    val checkFacebookInteractor by checkFacebookInteractorLazy

    /**
     * Each value the check emits starts loginWithFacebook with the same token, which runs its own
     * chain and posts its own Loading and Success or Error states. A failed check posts Error
     * tagged "FACEBOOK" and no login is attempted.
     */
    fun checkFacebook(fbToken: String) {
        val disposable = checkFacebookInteractor.execute(fbToken).mainThreadSafe()
            .doOnSubscribe { _state.postValue(LoginState.Loading(true)) }
            .doOnComplete { _state.postValue(LoginState.Loading(false)) }
            .doOnError { _state.postValue(LoginState.Error(it, "FACEBOOK")) }
            .subscribe(
                { loginWithFacebook(fbToken) },
                { _state.postValue(LoginState.Error(it, "FACEBOOK")) })

        disposable.disposedBy(disposables)
    }

    private val confirmFacebookEmailInteractorLazy =
        inject<ConfirmFacebookEmailInteractor>(
            ConfirmFacebookEmailInteractor::class.java
        )
    val confirmFacebookEmailInteractor by confirmFacebookEmailInteractorLazy

    /**
     * Without an email no request is made, and FacebookMissingEmailException is posted as the
     * error.
     */
    fun confirmFacebookEmail(user: User) {
        user.email?.let {
            val disposable =
                confirmFacebookEmailInteractor.execute(it, user.fbSignedRequest).mainThreadSafe()

            // The confirmation response goes through the same token, consent, profile and save
            // steps as a normal Facebook login.
            handleSessionResponseObservable(disposable, "FACEBOOK")
        }
                ?: run { _state.postValue(LoginState.Error(FacebookMissingEmailException(), "FACEBOOK")) }
    }
}
