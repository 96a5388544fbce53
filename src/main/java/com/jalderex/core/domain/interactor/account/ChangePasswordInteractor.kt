/*
 * Changes the signed-in user's password after three local checks, then calls the repository and
 * translates its HTTP failures. A 403 response becomes CurrentPasswordInvalidException carrying
 * the server's message, and every other error is passed on as is.
 */
package com.jalderex.core.domain.interactor.account

import com.google.gson.Gson
import com.jalderex.core.domain.entity.account.PasswordError
import com.jalderex.core.domain.exception.AccountException
import com.jalderex.core.domain.interactor.common.ValidatePasswordInteractor
import com.jalderex.core.domain.repository.AccountRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import retrofit2.HttpException

class ChangePasswordInteractor(
    private val accountRepository: AccountRepository,
    private val validatePasswordInteractor: ValidatePasswordInteractor
) {
    // Maps HTTP error responses from the API to domain exceptions.
    private fun mapError(error: Throwable): Observable<Unit> {
        return if (error is HttpException) {
            val response = error.response()
            // runCatching catches both body-reading and JSON errors, leaving passwordError null so
            // the 403 mapping still works with an empty message.
            val passwordError = runCatching {
                Gson().fromJson(response?.errorBody()?.string(), PasswordError::class.java)
            }.getOrNull()

            when (response?.code()) {
                403 -> Observable.error(AccountException.CurrentPasswordInvalidException(passwordError?.error ?: ""))
                else -> Observable.error(error)
            }
        } else {
            Observable.error(error)
        }
    }

    fun execute(
        currentPassword: String,
        newPassword: String,
        confirmPassword: String
    ): Observable<Unit> {
        // Order decides which error is reported. A new password that fails validation gives
        // PasswordInvalidException even when confirmPassword differs, and only a valid, confirmed
        // new password equal to the current one reaches SamePasswordException.
        return when {
            !this.validatePasswordInteractor.execute(newPassword) ->
                Observable.error(AccountException.PasswordInvalidException())

            newPassword != confirmPassword ->
                Observable.error(AccountException.NewPasswordMatchesException())

            currentPassword == newPassword ->
                Observable.error(AccountException.SamePasswordException())

            else -> accountRepository.changePassword(currentPassword, newPassword)
                .onErrorResumeNext(Function<Throwable, ObservableSource<Unit>> { mapError(it) })
        }
    }

}
