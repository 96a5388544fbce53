/*
 * Logs a user in with email and password: both are checked locally, then the repository login
 * result is returned with HTTP failures translated. mapError reads the server's description text
 * and picks an AccountException by status code plus substring match, falling back to the original
 * error.
 */
package com.jalderex.core.domain.interactor.account

import com.google.gson.Gson
import com.jalderex.core.domain.entity.account.AccountError
import com.jalderex.core.domain.entity.account.response.SessionResponse
import com.jalderex.core.domain.exception.AccountException
import com.jalderex.core.domain.interactor.common.ValidateEmailInteractor
import com.jalderex.core.domain.interactor.common.ValidatePasswordInteractor
import com.jalderex.core.domain.repository.AccountRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import retrofit2.HttpException

class LoginInteractor(
    private val accountRepository: AccountRepository,
    private val validateEmailInteractor: ValidateEmailInteractor,
    private val passwordInteractor: ValidatePasswordInteractor
) {

    // Maps HTTP error responses from the API to domain exceptions.
    private fun mapError(error: Throwable): Observable<SessionResponse> {
        return if (error is HttpException) {
            val response = error.response()
            // A body that cannot be read or parsed leaves accountError null, so description
            // becomes empty and none of the substring tests below can match.
            val accountError: AccountError? = try {
                Gson().fromJson(response?.errorBody()?.string(), AccountError::class.java)
            } catch (e: Exception) {
                null
            }
            val description: String = accountError?.description ?: ""

            when (response?.code()) {
                // Substring checks are case-sensitive: a 400 whose description contains 'Bad
                // credentials' becomes CredentialsExceptions, while any other 400 re-emits the
                // HttpException.
                400 -> {
                    when {
                        description.contains("Bad credentials") ->
                            Observable.error(AccountException.CredentialsExceptions(description))

                        else ->
                            Observable.error(error)
                    }
                }
                401 -> {
                    // The temporary-password test comes first, so a description containing both
                    // phrases yields TemporaryPasswordMatchesException; a 401 with 'Email not
                    // verified' gives EmailNotVerifiedException.
                    when {
                        description.contains("temporary-password-matches") ->
                            Observable.error(
                                AccountException.TemporaryPasswordMatchesException(
                                    description
                                )
                            )
                        description.contains("not verified") ->
                            Observable.error(
                                AccountException.EmailNotVerifiedException(
                                    description
                                )
                            )

                        else ->
                            Observable.error(error)
                    }
                }
                else -> Observable.error(error)
            }
        } else {
            Observable.error(error)
        }
    }

    fun execute(email: String, password: String): Observable<SessionResponse> {
        return when {
            !validateEmailInteractor.execute(email) ->
                Observable.error(AccountException.EmailInvalidException())

            // Unlike the other interactors here, password validation receives 6 as a second
            // argument, and an invalid email is reported before the password is looked at.
            !passwordInteractor.execute(password, 6) ->
                Observable.error(AccountException.PasswordInvalidException())

            else -> accountRepository.login(email, password)
                .onErrorResumeNext(Function<Throwable, ObservableSource<SessionResponse>> { mapError(it) })
        }
    }

}
