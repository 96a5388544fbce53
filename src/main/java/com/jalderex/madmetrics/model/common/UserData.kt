package com.jalderex.madmetrics.model.common

/**
 * The logged-in user's id, null for a guest, and the anonymous id of the install.
 */
data class UserData(
    val userId: String?,
    val anonymousId: String
)
