package com.jalderex.core.domain.interactor.account

import com.jalderex.core.domain.entity.account.response.SessionResponse
import com.jalderex.core.domain.repository.AccountRepository
import io.reactivex.Observable

/**
 * Signs in with Google: an account already linked to the token logs in, otherwise the Google
 * e-mail is confirmed, which creates the link and the session.
 */
class LoginGoogleInteractor(private val accountRepository: AccountRepository) {

    /**
     * The check runs first and picks login or e-mail confirmation. If the check fails, the error
     * ends the stream and neither branch runs.
     */
    fun execute(googleToken: String, email: String): Observable<SessionResponse> =
        accountRepository.checkIfGoogleAccountExists(googleToken).flatMap { exists ->
            if (exists) accountRepository.loginGoogle(googleToken)
            else accountRepository.confirmGoogleEmail(email, googleToken)
        }
}
