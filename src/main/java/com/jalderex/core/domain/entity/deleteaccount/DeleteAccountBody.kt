/*
 * Holds the client IP, origin and user agent sent with an account deletion.
 */
package com.jalderex.core.domain.entity.deleteaccount

data class DeleteAccountBody(
    val ip: String,
    val origin: String,
    val userAgent: String,
)
