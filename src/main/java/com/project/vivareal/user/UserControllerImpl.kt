/*
 * Answers the app's user questions from SystemPreferences and two Koin-injected data-library
 * services. Logged-in status is derived on each call from the stored user and token, logout
 * removes the token and the saved lead, and a password reset goes through AccountRepository and
 * reports to a callback.
 */
package com.project.vivareal.user

import android.content.Context
import com.jalderex.core.domain.interactor.common.GetCUIDInteractor
import com.jalderex.core.domain.repository.AccountRepository
import com.project.vivareal.VivaApplication
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.core.ext.mainThreadSafe
import com.project.vivareal.core.net.callbacks.RequestCallBack
import com.project.vivareal.pojos.User
import io.reactivex.Observable
import org.koin.java.KoinJavaComponent.inject

/**
 * The user is read from the app's preferences on each call, so a login or logout is seen at once.
 */
class UserControllerImpl(private val application: VivaApplication) : UserController {

    /**
     * Resolved lazily on first use, not when the controller is built.
     */
    private val getCUIDInteractor: GetCUIDInteractor by inject(GetCUIDInteractor::class.java)
    private val accountRepository: AccountRepository by inject(AccountRepository::class.java)

    override fun getUser(): User = application.systemPreferences.loadUser()

    override fun isUserLogged(): Boolean {
        val user = getUser()
        // All three must hold: not the INVALID sentinel (compared by identity), not anonymous, and
        // a stored token; after logout the user stays stored but reads as logged out.
        return user !== User.INVALID && !user.isAnonymous && application.systemPreferences.loadToken() != null
    }

    /**
     * fromCallable defers the CUID lookup until subscription.
     */
    override fun getAnonymousId(): Observable<String> = Observable.fromCallable { getCUIDInteractor.execute() }

    /**
     * Nothing of a screen is held here.
     */
    override fun clearReferences() = Unit

    override fun logout(context: Context) {
        application.systemPreferences.run {
            // Removing the token alone is what makes isUserLogged false.
            removeToken()
            clearSavedLead()
        }
    }

    override fun resetPassword(user: User, callBack: RequestCallBack) {
        // On success the callback gets the e-mail the reset was asked for; on error only the
        // throwable's message, which may be null.
        accountRepository.resetPassword(user.email).mainThreadSafe()
            .subscribe({ callBack.onSuccess(user.email) }, { callBack.onError(it.message) })
    }
}
