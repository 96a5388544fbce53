package com.jalderex.core.domain.interactor.account

import com.jalderex.core.domain.repository.AccountRepository
import io.reactivex.Observable

/**
 * Completes when an account is linked to the Facebook token, fails otherwise.
 */
class CheckFacebookInteractor(private val accountRepository: AccountRepository) {

    /**
     * Emits Unit with no payload. A missing account comes as an error, not as a value.
     */
    fun execute(facebookToken: String): Observable<Unit> =
        accountRepository.checkIfFacebookAccountExists(facebookToken)
}
