package com.jalderex.core.domain.interactor.account

import com.jalderex.core.domain.entity.account.response.SessionResponse
import com.jalderex.core.domain.repository.AccountRepository
import java.io.IOException

/**
 * Exchanges the stored refresh token for a new session (stored by the repository); null when the
 * server gave no session. The repository is reached lazily: the HTTP client that refreshes through
 * this interactor is itself a dependency of the account repository.
 */
class RefreshTokenInteractor(private val accountRepository: Lazy<AccountRepository>) {

    /**
     * A blocking call that may throw IOException. The Lazy is resolved on the first refresh, after
     * the account repository exists.
     */
    @Throws(IOException::class)
    fun execute(): SessionResponse? = accountRepository.value.refreshToken()
}
