/*
 * Declares the account contract the domain layer uses: email and password, Facebook and Google
 * sign-in, sign-up, profile loading and updating, password and consent calls, and local token
 * access. Network-style calls return RxJava Observables, while the login-state and token queries
 * return plain values synchronously.
 */
package com.jalderex.core.domain.repository

import com.jalderex.core.domain.entity.account.request.PrivacyTermsOptIn
import com.jalderex.core.domain.entity.account.request.UserRequest
import com.jalderex.core.domain.entity.account.request.UserUpdateProfileRequest
import com.jalderex.core.domain.entity.account.response.SessionResponse
import com.jalderex.core.domain.entity.account.response.UserResponse
import io.reactivex.Observable
import java.io.IOException

interface AccountRepository {
    /**
     * refreshToken blocks instead of returning a stream, and it may throw IOException. Callers
     * must handle that exception and also a null SessionResponse.
     */
    @Throws(IOException::class)
    fun refreshToken(): SessionResponse?

    fun isLogged(): Boolean
    fun logout(): Observable<Unit>
    /**
     * The token is nullable, so callers must handle the case where none is available.
     */
    fun getAccessToken(): String?
    fun saveAccessToken(token: String): String?
    fun login(email: String, password: String): Observable<SessionResponse>
    fun changeFacebookEmail(email: String, facebookToken: String): Observable<SessionResponse>
    fun confirmFacebookEmail(email: String, facebookToken: String): Observable<SessionResponse>
    fun loginFacebook(facebookToken: String): Observable<SessionResponse>
    fun checkIfFacebookAccountExists(facebookToken: String): Observable<Unit>
    fun changePassword(currentPassword: String, newPassword: String): Observable<Unit>
    fun confirmPassword(password: String, token: String): Observable<Unit>
    /**
     * checkIfFacebookAccountExists emits only Unit, but this call emits a Boolean answer.
     */
    fun checkIfGoogleAccountExists(googleToken: String): Observable<Boolean>
    fun loginGoogle(googleToken: String): Observable<SessionResponse>
    fun confirmGoogleEmail(email: String, googleToken: String): Observable<SessionResponse>
    fun loadProfile(forceUpdate: Boolean): Observable<UserResponse>
    fun updateProfile(request: UserUpdateProfileRequest): Observable<UserResponse>
    fun signUp(request: UserRequest): Observable<Unit>
    fun confirmEmail(token: String): Observable<Unit>
    fun resetPassword(email: String): Observable<Unit>
    fun sendLGPDConsent(userConsent: PrivacyTermsOptIn): Observable<Unit>
}
