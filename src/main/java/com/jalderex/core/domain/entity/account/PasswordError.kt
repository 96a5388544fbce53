package com.jalderex.core.domain.entity.account

import com.google.gson.annotations.SerializedName

/**
 * Error body of the change-password endpoint.
 */
data class PasswordError(
    @SerializedName("error")
    val error: String = "",
)
