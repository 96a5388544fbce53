/*
 * Registers a new user from a UserRequest: name, email and password are validated in that order,
 * and only a fully valid request is sent to the repository. A 400 from the server becomes
 * EmailAlreadyExistsException with the server's message, while other failures, including non-HTTP
 * ones, propagate unchanged.
 */
package com.jalderex.core.domain.interactor.account

import com.google.gson.Gson
import com.jalderex.core.domain.entity.account.FieldErrors
import com.jalderex.core.domain.entity.account.request.PrivacyTermsOptIn
import com.jalderex.core.domain.entity.account.request.UserRequest
import com.jalderex.core.domain.exception.AccountException
import com.jalderex.core.domain.interactor.common.ValidateEmailInteractor
import com.jalderex.core.domain.interactor.common.ValidateNameInteractor
import com.jalderex.core.domain.interactor.common.ValidatePasswordInteractor
import com.jalderex.core.domain.repository.AccountRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import retrofit2.HttpException

class SignUpInteractor(
    private val accountRepository: AccountRepository,
    private val validateEmailInteractor: ValidateEmailInteractor,
    private val validatePasswordInteractor: ValidatePasswordInteractor,
    private val validateNameInteractor: ValidateNameInteractor
) {
    // Maps HTTP error responses from the API to domain exceptions.
    private fun mapError(error: Throwable): Observable<Unit> {
        return if (error is HttpException) {
            val response = error.response()
            // Unlike the other mappers, the body is read only for 400 responses, so other statuses
            // are re-emitted without their error body being consumed here.
            when (response?.code()) {
                400 -> {
                    // A parse failure yields null and an empty message rather than a second
                    // exception.
                    val errorResponse = runCatching { Gson().fromJson(response.errorBody()?.string(), FieldErrors::class.java) }.getOrNull()
                    Observable.error(AccountException.EmailAlreadyExistsException(errorResponse?.error ?: ""))
                }
                else -> Observable.error(error)
            }
        } else {
            Observable.error(error)
        }
    }

    fun execute(request: UserRequest): Observable<Unit> {
        return when {
            !validateNameInteractor.execute(request.name) ->
                Observable.error(AccountException.NameInvalidException())
            !validateEmailInteractor.execute(request.email) ->
                Observable.error(AccountException.EmailInvalidException())
            !validatePasswordInteractor.execute(request.password) ->
                Observable.error(AccountException.PasswordInvalidException())
            else -> {
                // The caller's request object is mutated here, overwriting any opt-in value it
                // held, and only after validation passes, so rejected requests are left as given.
                request.privacyTermsOptIn = PrivacyTermsOptIn(true, "v2")
                // Validation errors are created when execute is called, so the repository is never
                // called for an invalid request.
                accountRepository.signUp(request)
                    .onErrorResumeNext(Function<Throwable, ObservableSource<Unit>> { mapError(it) })
            }
        }
    }
}
