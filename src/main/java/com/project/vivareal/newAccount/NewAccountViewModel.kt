/*
 * Validates sign-up input and, if it passes, sends a registration request through the sign-up
 * interactor, reporting each outcome as a NewAccountState. createNewAccount runs the field checks
 * and starts the call. registerNewUser keeps the subscription in the shared disposables, which
 * onCleared disposes when the view model goes away.
 */
package com.project.vivareal.newAccount

import android.text.TextUtils
import com.jalderex.core.domain.entity.account.request.PrivacyTermsOptIn
import com.jalderex.core.domain.entity.account.request.UserRequest
import com.jalderex.core.domain.interactor.account.SignUpInteractor
import com.jalderex.core.domain.interactor.common.ValidatePasswordInteractor
import com.project.vivareal.core.common.EmailUtil
import com.project.vivareal.core.ext.mainThreadSafe
import com.project.vivareal.pojos.User
import com.project.vivareal.viewmodel.BaseViewModel
import io.reactivex.disposables.Disposable

class NewAccountViewModel(
    private val signUpInteractor: SignUpInteractor,
    private val validatePasswordInteractor: ValidatePasswordInteractor
) : BaseViewModel<NewAccountState>(NewAccountState.Normal) {

    /**
     * Checks run in order and the first failure wins, so an empty name with a bad email posts only
     * EmptyUserName. Any invalid email, empty included, posts EmptyUserEmail, and a password under
     * six characters posts PasswordWrongFormat.
     */
    fun createNewAccount(user: User) {
        when {
            TextUtils.isEmpty(user.name) -> {

                _state.postValue(NewAccountState.EmptyUserName)
                return
            }
            !EmailUtil.isValidEmailAddress(user.email) -> {

                _state.postValue(NewAccountState.EmptyUserEmail)
                return
            }
            user.password.length < 6 -> {

                _state.postValue(NewAccountState.PasswordWrongFormat)
                return
            }
        }

        // The request always carries a privacy opt-in flag of true.
        val userRequest = UserRequest(
            user.name,
            user.email,
            user.password,
            PrivacyTermsOptIn(true, "v2")
        )

        disposables.add(registerNewUser(userRequest, user))
    }

    private fun registerNewUser(userRequest: UserRequest, user: User): Disposable {
        return signUpInteractor.execute(userRequest)
            .mainThreadSafe()
            .subscribe({
                _state.value = NewAccountState.Success(user)
            }, {
                _state.postValue(NewAccountState.Error(it))
            })

    }

    fun isPasswordValid(password: String): Boolean {
        return validatePasswordInteractor.execute(password)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
