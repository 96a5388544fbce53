package com.jalderex.core.domain.entity.account.request

/**
 * Privacy terms consent sent with sign-up and the LGPD consent call.
 */
data class PrivacyTermsOptIn(
    val accepted: Boolean,
    val version: String,
)
