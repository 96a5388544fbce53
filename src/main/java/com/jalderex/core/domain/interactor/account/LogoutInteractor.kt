/*
 * Signs the user out through the account repository, returning its Observable unchanged.
 */
package com.jalderex.core.domain.interactor.account

import com.jalderex.core.domain.repository.AccountRepository
import io.reactivex.Observable

class LogoutInteractor(private val accountRepository: AccountRepository) {

    fun execute(): Observable<Unit> = accountRepository.logout()
}
