package com.jalderex.core.domain.interactor.account

import com.jalderex.core.data.datasource.local.account.AccountLocalRepository
import com.jalderex.core.domain.entity.account.response.UserResponse

/**
 * The profile kept on the device, or null when none is stored.
 */
class LocalUserProfileInteractor(private val accountLocalRepository: AccountLocalRepository) {

    /**
     * Synchronous. It returns the last stored profile, which may be older than the server's.
     */
    fun execute(): UserResponse? = accountLocalRepository.getUser()
}
