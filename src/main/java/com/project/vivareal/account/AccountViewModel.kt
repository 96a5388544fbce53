/*
 * Exposes whether a user is signed in and runs logout, turning each step into an
 * AccountScreenState on the inherited _state, which starts at Idle. Subscribing posts
 * Progress(true) and completing posts Progress(false). Success then sends the analytics event and
 * posts LogOut, while failure records the error and posts LogOutError. The subscription is held in
 * the inherited disposables.
 */
package com.project.vivareal.account

import android.content.Context

import com.jalderex.core.domain.interactor.account.LogoutInteractor
import com.jalderex.madmetrics.events.consumers.account.LogoutEvent
import com.project.vivareal.account.AccountScreenState.Idle
import com.project.vivareal.account.AccountScreenState.LogOut
import com.project.vivareal.account.AccountScreenState.LogOutError
import com.project.vivareal.account.AccountScreenState.Progress
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.core.ext.disposedBy
import com.project.vivareal.core.ext.mainThreadSafe
import com.project.vivareal.viewmodel.BaseViewModel

class AccountViewModel(
    private val logoutInteractor: LogoutInteractor,
    private val userController: UserController,
    private val analytics: Analytics
): BaseViewModel<AccountScreenState>(Idle) {

    fun isUserLogged(): Boolean = userController.isUserLogged()

    fun logout(context: Context, userController: UserController, event: LogoutEvent) {
        // Progress(false) is posted only on completion, so after a failure LogOutError directly
        // follows Progress(true).
        logoutInteractor.execute()
            .doOnSubscribe { _state.postValue(Progress(true)) }
            .doOnComplete { _state.postValue(Progress(false)) }
            .mainThreadSafe()
            .subscribe({
                // Runs only after the interactor succeeds, using the controller passed in as an
                // argument.
                userController.logout(context)
                analytics.sendEvent(event)
                _state.postValue(LogOut)
            },{ error ->
                ErrorHandler.recordException(error)
                _state.postValue(LogOutError)
            }).disposedBy(disposables)
    }
}
