/*
 * Handles OkHttp's 401 challenges for requests that carried an Authorization header, refreshing
 * the access token and resending the request once with the new token. The retry count travels in a
 * request header, so each follow-up request records how many refreshes it has had. If no refresh
 * token is stored or the refresh yields no access token, the stored account is deleted and null
 * tells OkHttp to return the 401.
 */
package com.jalderex.core.domain.common

import com.jalderex.core.data.datasource.local.account.AccountLocalRepository
import com.jalderex.core.domain.interactor.account.RefreshTokenInteractor
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class AuthenticatorInterceptor(
    private val accountLocalRepository: AccountLocalRepository,
    private val refreshTokenInteractor: RefreshTokenInteractor,
) : Authenticator {
    companion object {
        const val HEADER_AUTHORIZATION = "Authorization"
        const val HEADER_RETRY = "xAlfredRetryCount"
        /**
         * With a limit of 1, the first retry gets count 1 and proceeds. If that retry gets a 401
         * too, its header of 1 becomes 2, which is over the limit, so null is returned.
         */
        const val MAX_RETRY = 1
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        val staleRequest = response.request

        return when {
            // Requests sent without a token, or with an empty one, are never retried.
            staleRequest.hasAuthorizationToken() -> reAuthenticateWithRefreshToken(
                staleRequest = staleRequest,
                retryCount = staleRequest.retryCount(),
            )

            else -> null
        }
    }

    private fun Request?.hasAuthorizationToken() =
        this?.header(HEADER_AUTHORIZATION)?.isNotEmpty() == true

    // Refreshes the session and retries; the account is dropped when no token can be obtained.
    @Synchronized
    private fun reAuthenticateWithRefreshToken(
        staleRequest: Request?,
        retryCount: Int,
    ): Request? = run {
        // @Synchronized locks this instance, so concurrent 401s handled by it refresh one after
        // another on their calling threads.
        when {
        retryCount <= MAX_RETRY -> {
            // The stored refresh token is only checked for presence; execute() is called without
            // it.
            val refreshToken = accountLocalRepository.getRefreshToken()
            if (refreshToken.isNullOrEmpty()) {
                accountLocalRepository.deleteAccount()
                return@run null
            }
            val refreshTokenResponse = refreshTokenInteractor.execute()?.accessToken
            if (refreshTokenResponse == null) {
                accountLocalRepository.deleteAccount()
                return@run null
            }

            rewriteRequest(
                staleRequest = staleRequest,
                accessToken = refreshTokenResponse,
                retryCount = retryCount,
            )
        }
        else -> null
        }
    }

    /**
     * A missing header counts as the first attempt and yields 1. A header of "1", written by
     * rewriteRequest on the previous retry, yields 2.
     */
    private fun Request.retryCount() = this.header(HEADER_RETRY)?.toInt()?.plus(1) ?: 1

    /**
     * Example: a stale request with "Bearer abc", new token "xyz" and count 1 gives Authorization
     * "Bearer xyz" and xAlfredRetryCount "1". header() replaces existing values rather than
     * appending.
     */
    private fun rewriteRequest(
        staleRequest: Request?,
        accessToken: String,
        retryCount: Int,
    ) = staleRequest?.newBuilder()
        ?.header(HEADER_AUTHORIZATION, staleRequest.authorizationScheme() + accessToken)
        ?.header(HEADER_RETRY, retryCount.toString())
        ?.build()

    /**
     * The retry keeps the scheme of the request that failed: "Bearer " unless it sent a bare
     * token.
     */
    private fun Request.authorizationScheme() =
        if (header(HEADER_AUTHORIZATION)?.startsWith("Bearer ") == false) "" else "Bearer "
}
