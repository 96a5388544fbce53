/*
 * Records privacy-terms acceptance, with version defaulting to "v2" unless a value is given.
 */
package com.jalderex.core.domain.entity.lead

data class PrivacyTermsOptIn(
    val accepted: Boolean,
    val version: String? = "v2"
)
