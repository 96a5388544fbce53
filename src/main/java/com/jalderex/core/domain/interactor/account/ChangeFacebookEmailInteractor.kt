/*
 * Validates a new email for a Facebook-linked account and asks the repository to change it,
 * passing the Facebook token along. Local checks fail fast with an error Observable. Repository
 * failures go through mapError, which turns known HTTP statuses into AccountException types and
 * re-emits everything else unchanged.
 */
package com.jalderex.core.domain.interactor.account

import com.google.gson.Gson
import com.jalderex.core.domain.entity.account.FieldErrors
import com.jalderex.core.domain.entity.account.response.SessionResponse
import com.jalderex.core.domain.exception.AccountException
import com.jalderex.core.domain.interactor.common.ValidateEmailInteractor
import com.jalderex.core.domain.repository.AccountRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import retrofit2.HttpException

class ChangeFacebookEmailInteractor(
    private val validateEmailInteractor: ValidateEmailInteractor,
    private val accountRepository: AccountRepository
) {
    // Maps HTTP error responses from the API to domain exceptions.
    private fun mapError(error: Throwable): Observable<SessionResponse> {
        return if (error is HttpException) {
            val response = error.response()
            // The body is parsed before the status is checked, and unreadable or malformed JSON
            // becomes null rather than throwing.
            val errorResponse: FieldErrors? = try {
                Gson().fromJson(response?.errorBody()?.string(), FieldErrors::class.java)
            } catch (e: Exception) {
                null
            }

            when (response?.code()) {
                // A null parse result falls back to an empty message.
                400 -> Observable.error(AccountException.EmailAlreadyExistsException(errorResponse?.error ?: ""))
                422 -> Observable.error(AccountException.EmailNotVerifiedException())
                else -> Observable.error(error)
            }
        } else {
            Observable.error(error)
        }
    }

    fun execute(email: String, emailConfirm: String, facebookToken: String): Observable<SessionResponse> {
        return when {
            email != emailConfirm -> Observable.error(AccountException.SameEmailException())
            !validateEmailInteractor.execute(email) -> Observable.error(AccountException.EmailInvalidException())
            else -> accountRepository.changeFacebookEmail(email, facebookToken)
                .onErrorResumeNext(Function<Throwable, ObservableSource<SessionResponse>> { mapError(it) })
        }
    }
}
