/*
 * Signs in with a Facebook token by passing it straight to the account repository and returning
 * that repository's session Observable unchanged.
 */
package com.jalderex.core.domain.interactor.account

import com.jalderex.core.domain.entity.account.response.SessionResponse
import com.jalderex.core.domain.repository.AccountRepository
import io.reactivex.Observable

class LoginFacebookInteractor(private val accountRepository: AccountRepository) {

    fun execute(facebookToken: String): Observable<SessionResponse> =
        accountRepository.loginFacebook(facebookToken)
}
