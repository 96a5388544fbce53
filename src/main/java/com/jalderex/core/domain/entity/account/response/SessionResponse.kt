package com.jalderex.core.domain.entity.account.response

import com.google.gson.annotations.SerializedName

/**
 * Class which represents the session data object class
 *
 * @param accessToken acess_token value
 * @param tokenType token_type value
 * @param expiresIn expires_in value
 * @param scope   scope value
 * @param refreshToken refresh_token value
 * @param jti   jti value
 */
data class SessionResponse(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("expires_in") val expiresIn: Long?,
    @SerializedName("refresh_token") val refreshToken: String?,
    @SerializedName("token_type") val tokenType: String?,
    val jti: String?,
    val scope: String?
)
