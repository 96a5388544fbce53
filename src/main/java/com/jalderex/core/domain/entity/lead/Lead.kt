/*
 * Carries one lead for a listing. originType defaults to "ANDROID", and the contact fields default
 * to null, while privacyTermsOptIn is required.
 */
package com.jalderex.core.domain.entity.lead

data class Lead(
    val listingId: Long,
    val origin: String,
    val originType: String? = "ANDROID",
    val transactionType: String,
    val moreInfoOptIn: Boolean? = null,
    val leadType: String,
    val name: String? = null,
    val email: String? = null,
    val message: String? = null,
    val phone: Phone? = null,
    val privacyTermsOptIn: PrivacyTermsOptIn,
)
