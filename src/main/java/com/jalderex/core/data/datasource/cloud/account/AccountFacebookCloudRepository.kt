package com.jalderex.core.data.datasource.cloud.account

import com.jalderex.core.domain.entity.account.response.SessionResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Facebook sign-in on the account API: the form carries the Facebook access_token (and the e-mail when
 * one is confirmed); alias and source name the portal.
 */
interface AccountFacebookCloudRepository {

    /**
     * The form fields come from the caller; the answer is a new session.
     */
    @FormUrlEncoded
    @POST("v1/accounts/facebook/login")
    fun login(
        @FieldMap form: Map<String, String>,
        @Query("alias") alias: String,
        @Query("source") source: String,
    ): Observable<SessionResponse>

    /**
     * Returns a session once the e-mail is confirmed.
     */
    @FormUrlEncoded
    @POST("v1/accounts/facebook/email")
    fun emailConfirmation(
        @FieldMap form: Map<String, String>,
        @Query("alias") alias: String,
        @Query("source") source: String,
    ): Observable<SessionResponse>

    /**
     * Succeeds when an account is linked to the token; 404 when there is none.
     */
    @FormUrlEncoded
    @POST("v1/accounts/facebook/exists")
    fun checkIfAccountExists(
        @FieldMap form: Map<String, String>,
        @Query("alias") alias: String,
        @Query("source") source: String,
    ): Observable<Unit>
}
