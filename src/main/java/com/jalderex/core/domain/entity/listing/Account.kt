/*
 * Immutable account record with value equality from the data class; only id, name, showAddress and
 * config are never null.
 */
package com.jalderex.core.domain.entity.listing

data class Account(
    val createdDate: String?,
    val emails: Emails?,
    val id: String,
    val name: String,
    val phones: Phones?,
    val showAddress: Boolean,
    val logoUrl: String?,
    val licenseNumber: String?,
    val websiteUrl: String?,
    val legacyVivarealId: Int?,
    val legacyZapId: Int?,
    val config: Map<String, Boolean>,
    val tier: String?
)
