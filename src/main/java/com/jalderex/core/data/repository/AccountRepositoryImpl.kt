/*
 * Sends each account operation to the email/password, Google or Facebook remote source, always
 * passing the client portal's alias and source except for sign-up and LGPD consent. Successful
 * responses are then mirrored into local storage through doOnNext, so the side effect runs before
 * subscribers see the value. Calls that return a session store the access and refresh tokens, and
 * social ones also record the Facebook flag and login type. isLogged, getAccessToken, loadProfile
 * and refreshToken read what those calls stored, so they only reflect state written by an earlier
 * successful call.
 */
package com.jalderex.core.data.repository

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.cloud.account.AccountCloudRepository
import com.jalderex.core.data.datasource.cloud.account.AccountFacebookCloudRepository
import com.jalderex.core.data.datasource.cloud.account.AccountGoogleCloudRepository
import com.jalderex.core.data.datasource.local.account.AccountLocalRepository
import com.jalderex.core.domain.entity.account.LoginType
import com.jalderex.core.domain.entity.account.PrivacyTermsOptIns
import com.jalderex.core.domain.entity.account.request.PrivacyTermsOptIn
import com.jalderex.core.domain.entity.account.request.UserRequest
import com.jalderex.core.domain.entity.account.request.UserUpdateProfileRequest
import com.jalderex.core.domain.entity.account.response.SessionResponse
import com.jalderex.core.domain.entity.account.response.UserResponse
import com.jalderex.core.domain.repository.AccountRepository
import io.reactivex.Observable
import retrofit2.HttpException

class AccountRepositoryImpl(
    private val cloud: AccountCloudRepository,
    private val local: AccountLocalRepository,
    private val googleCloud: AccountGoogleCloudRepository,
    private val facebookCloud: AccountFacebookCloudRepository,
    private val client: Client,
) : AccountRepository {

    /**
     * Hits the same endpoint as confirmFacebookEmail but stores nothing locally, so the returned
     * session is left entirely to the caller.
     */
    override fun changeFacebookEmail(email: String, facebookToken: String): Observable<SessionResponse> {
        val form = mapOf("access_token" to facebookToken, "email" to email)
        return facebookCloud.emailConfirmation(form, client.portal.alias, client.portal.source)
    }

    override fun changePassword(currentPassword: String, newPassword: String): Observable<Unit> {
        val form = mapOf("newPassword" to newPassword, "oldPassword" to currentPassword)
        return cloud.changePassword(form, client.portal.alias, client.portal.source)
    }

    override fun checkIfFacebookAccountExists(facebookToken: String): Observable<Unit> {
        val form = mapOf("access_token" to facebookToken)
        return facebookCloud.checkIfAccountExists(form, client.portal.alias, client.portal.source)
    }

    /**
     * Any emission from the remote check becomes true and its body is ignored; only the error path
     * below can produce false.
     */
    override fun checkIfGoogleAccountExists(googleToken: String): Observable<Boolean> {
        val form = mapOf("access_token" to googleToken)
        return googleCloud
            .checkIfAccountExists(form, client.portal.alias, client.portal.source)
            .flatMap { Observable.just(true) }
            .onErrorReturn {
                // A 404 means there is no account for this token; any other error is propagated
                when {
                    it is HttpException && it.code() == 404 -> false
                    else -> throw it
                }
            }
    }

    /**
     * Sets the login type to EMAIL without storing any token, so isLogged is unchanged by this
     * call.
     */
    override fun confirmEmail(token: String): Observable<Unit> {
        return cloud
            .confirmEmail(mapOf("token" to token), client.portal.alias, client.portal.source)
            .doOnNext { local.setLoginType(LoginType.EMAIL) }
    }

    /**
     * On success the tokens are stored, the Facebook flag is set to true and the login type to
     * FACEBOOK.
     */
    override fun confirmFacebookEmail(email: String, facebookToken: String): Observable<SessionResponse> {
        val form = mapOf("access_token" to facebookToken, "email" to email)
        return facebookCloud.emailConfirmation(form, client.portal.alias, client.portal.source)
            .doOnNext {
                local.setAccessToken(it.accessToken)
                local.setRefreshToken(it.refreshToken)
                local.setFacebookLogin(true)
                local.setLoginType(LoginType.FACEBOOK)
            }
    }

    /**
     * Mirrors confirmFacebookEmail, except that the Facebook flag is set to false and the type to
     * GOOGLE.
     */
    override fun confirmGoogleEmail(email: String, googleToken: String): Observable<SessionResponse> {
        val form = mapOf("access_token" to googleToken, "email" to email)
        return googleCloud.emailConfirmation(form, client.portal.alias, client.portal.source)
            .doOnNext {
                local.setAccessToken(it.accessToken)
                local.setRefreshToken(it.refreshToken)
                local.setFacebookLogin(false)
                local.setLoginType(LoginType.GOOGLE)
            }
    }

    override fun confirmPassword(password: String, token: String): Observable<Unit> {
        return cloud.confirmPassword(
            mapOf("password" to password, "token" to token),
            client.portal.alias,
            client.portal.source,
        )
    }

    override fun getAccessToken(): String? = local.getAccessToken()

    /**
     * Depends only on a token being present locally; its expiry is never checked here.
     */
    override fun isLogged() = local.getAccessToken() != null

    /**
     * With a cached user and forceUpdate false, the stored user is emitted without a network call;
     * otherwise the fetched profile replaces the cache.
     */
    override fun loadProfile(forceUpdate: Boolean): Observable<UserResponse> {
        return if (local.getHasUser() && !forceUpdate) Observable.just(local.getUser())
        else cloud.loadProfile(client.portal.alias, client.portal.source).doOnNext { local.setUser(it) }
    }

    /**
     * The third argument is the grant type; on success the tokens are stored and the login type
     * becomes EMAIL.
     */
    override fun login(email: String, password: String): Observable<SessionResponse> {
        return cloud
            .login(email, password, "password", client.portal.alias, client.portal.source)
            .doOnNext {
                local.setAccessToken(it.accessToken)
                local.setRefreshToken(it.refreshToken)
                local.setLoginType(LoginType.EMAIL)
            }
    }

    override fun loginFacebook(facebookToken: String): Observable<SessionResponse> {
        val form = mapOf("access_token" to facebookToken)
        return facebookCloud.login(form, client.portal.alias, client.portal.source)
            .doOnNext {
                local.setAccessToken(it.accessToken)
                local.setRefreshToken(it.refreshToken)
                local.setFacebookLogin(true)
                local.setLoginType(LoginType.FACEBOOK)
            }
    }

    override fun loginGoogle(googleToken: String): Observable<SessionResponse> {
        val form = mapOf("access_token" to googleToken)
        return googleCloud.login(form, client.portal.alias, client.portal.source)
            .doOnNext {
                local.setAccessToken(it.accessToken)
                local.setRefreshToken(it.refreshToken)
                local.setFacebookLogin(false)
                local.setLoginType(LoginType.GOOGLE)
            }
    }

    /**
     * Local account data is removed only after the server call emits, so if logout fails the
     * stored token stays and isLogged remains true.
     */
    override fun logout(): Observable<Unit> {
        return cloud.logout(client.portal.alias, client.portal.source)
            .doOnNext {
                local.deleteAccount()
                local.setLoginType(LoginType.NONE)
            }
    }

    /**
     * Runs synchronously with execute(), blocking the calling thread, and requires a stored
     * refresh token, otherwise the !! throws. When Retrofit gives no body, as for a non-2xx
     * response, it returns null and the stored tokens stay unchanged.
     */
    override fun refreshToken(): SessionResponse? {
        val refreshTokenCall = cloud.refreshToken(local.getRefreshToken()!!, client.portal.alias, client.portal.source)
        return refreshTokenCall.execute().body()?.let {
            local.setAccessToken(it.accessToken)
            local.setRefreshToken(it.refreshToken)
            it
        }
    }

    override fun resetPassword(email: String): Observable<Unit> {
        val form = mapOf("email" to email)
        return cloud.resetPassword(form, client.portal.alias, client.portal.source)
    }

    /**
     * Returns what local storage holds after the write, not the argument itself.
     */
    override fun saveAccessToken(token: String): String? {
        local.setAccessToken(token)
        return local.getAccessToken()
    }

    /**
     * After success, the cached user is copied with opt-ins holding only the new userConsent; with
     * no cached user, null is passed to setUser.
     */
    override fun sendLGPDConsent(privacyTermsOptIn: PrivacyTermsOptIn): Observable<Unit> {
        return cloud.sendLGPDConsent(privacyTermsOptIn).doOnNext {
            val user = local.getUser()?.copy(privacyTermsOptIns = PrivacyTermsOptIns(userConsent = privacyTermsOptIn.accepted))
            local.setUser(user)
        }
    }

    /**
     * Only the portal source is sent; the login type becomes EMAIL, but no tokens are stored.
     */
    override fun signUp(request: UserRequest): Observable<Unit> {
        return cloud
            .signUp(request, client.portal.source)
            .doOnNext { local.setLoginType(LoginType.EMAIL) }
    }

    /**
     * The server's returned profile replaces the cached user, so a later loadProfile(false) serves
     * it.
     */
    override fun updateProfile(request: UserUpdateProfileRequest): Observable<UserResponse> {
        return cloud
            .updateProfile(request, client.portal.alias, client.portal.source)
            .doOnNext { local.setUser(it) }
    }
}
