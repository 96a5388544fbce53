package com.jalderex.core.domain.interactor.account

import com.jalderex.core.data.datasource.local.account.AccountLocalRepository

/**
 * The stored access token, or null when nobody is signed in.
 */
class GetAccessTokenInteractor(private val accountLocalRepository: AccountLocalRepository) {

    /**
     * A synchronous read. Null means no token is stored.
     */
    fun execute(): String? = accountLocalRepository.getAccessToken()
}
