package com.jalderex.core.domain.interactor.account

import com.jalderex.core.domain.entity.account.response.SessionResponse
import com.jalderex.core.domain.repository.AccountRepository
import io.reactivex.Observable

/**
 * Confirms the e-mail of a Facebook account that gave none, and signs in with it.
 */
class ConfirmFacebookEmailInteractor(private val accountRepository: AccountRepository) {

    /**
     * The e-mail is the one the user gave, since Facebook supplied none. The result is a new
     * session.
     */
    fun execute(email: String, facebookToken: String): Observable<SessionResponse> =
        accountRepository.confirmFacebookEmail(email, facebookToken)
}
