package com.jalderex.core.domain.entity.account

import com.google.gson.annotations.SerializedName

/**
 * Error body of the login endpoint; [description] is the text shown to the user.
 */
data class AccountError(
    @SerializedName("error")
    val error: String? = null,
    @SerializedName("error_description")
    val description: String = "",
)
