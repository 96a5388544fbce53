/*
 * Retrofit interface of the account API, one method per endpoint. Token calls post form fields to
 * oauth/token with grant_type defaulted per method, profile calls send JSON bodies, and the
 * password and e-mail flows send form maps built by the caller. Every method but refreshToken
 * returns an RxJava Observable, so no request is made until it is subscribed.
 */
package com.jalderex.core.data.datasource.cloud.account

import com.jalderex.core.domain.entity.account.request.PrivacyTermsOptIn
import com.jalderex.core.domain.entity.account.request.UserRequest
import com.jalderex.core.domain.entity.account.request.UserUpdateProfileRequest
import com.jalderex.core.domain.entity.account.response.SessionResponse
import com.jalderex.core.domain.entity.account.response.UserResponse
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Account API (email accounts and OAuth sessions). Every call names the portal: alias is the
 * OAuth client of the portal, source the portal itself.
 */
interface AccountCloudRepository {

    /**
     * Credentials travel in the form body and the portal in the URL query; grant_type defaults to
     * password, so callers may omit it.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    fun login(
        @Field("username") email: String,
        @Field("password") password: String,
        @Field("grant_type") grantType: String = "password",
        @Query("alias") alias: String,
        @Query("source") source: String,
    ): Observable<SessionResponse>

    /**
     * Same endpoint as login, told apart by grant_type refresh_token; it returns a Call, which the
     * caller executes or enqueues itself.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    fun refreshToken(
        @Field("refresh_token") refreshToken: String,
        @Query("alias") alias: String,
        @Query("source") source: String,
        @Field("grant_type") grantType: String = "refresh_token",
    ): Call<SessionResponse>

    /**
     * Observable<Unit>: only success or failure is used, not a body.
     */
    @POST("oauth/logout")
    fun logout(@Query("alias") alias: String, @Query("source") source: String): Observable<Unit>

    /**
     * "me" is the account of the request's Bearer token, which LoginInterceptor adds when the
     * request has none.
     */
    @GET("v1/accounts/me")
    fun loadProfile(@Query("alias") alias: String, @Query("source") source: String): Observable<UserResponse>

    /**
     * Sends the changes as a JSON body and gets back the updated profile.
     */
    @PUT("v1/accounts/me")
    fun updateProfile(
        @Body request: UserUpdateProfileRequest,
        @Query("alias") alias: String,
        @Query("source") source: String,
    ): Observable<UserResponse>

    /**
     * Takes only source, with no alias, unlike the other account calls.
     */
    @POST("v1/accounts")
    fun signUp(@Body request: UserRequest, @Query("source") source: String): Observable<Unit>

    /**
     * The caller builds the form keys; this method fixes only the path and the portal parameters,
     * as do the three form calls below.
     */
    @FormUrlEncoded
    @PUT("v1/accounts/me/password")
    fun changePassword(
        @FieldMap form: Map<String, String>,
        @Query("alias") alias: String,
        @Query("source") source: String,
    ): Observable<Unit>

    @FormUrlEncoded
    @POST("v1/accounts/email/confirmation")
    fun confirmEmail(
        @FieldMap form: Map<String, String>,
        @Query("alias") alias: String,
        @Query("source") source: String,
    ): Observable<Unit>

    @FormUrlEncoded
    @POST("v1/accounts/password/confirmation")
    fun confirmPassword(
        @FieldMap form: Map<String, String>,
        @Query("alias") alias: String,
        @Query("source") source: String,
    ): Observable<Unit>

    @FormUrlEncoded
    @POST("v1/accounts/password/reset")
    fun resetPassword(
        @FieldMap form: Map<String, String>,
        @Query("alias") alias: String,
        @Query("source") source: String,
    ): Observable<Unit>

    /**
     * Sends neither alias nor source; the opt-in travels in the JSON body alone.
     */
    @POST("v1/accounts/me/privacy-terms")
    fun sendLGPDConsent(@Body privacyTermsOptIn: PrivacyTermsOptIn): Observable<Unit>
}
