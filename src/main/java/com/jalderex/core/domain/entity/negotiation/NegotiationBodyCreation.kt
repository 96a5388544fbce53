/*
 * Holds every field needed to create a negotiation, nesting offer, phone and tenant data; type is
 * RENTAL unless given.
 */
package com.jalderex.core.domain.entity.negotiation

data class NegotiationBodyCreation(
    val advertiserId: String,
    val contact: ContactCreate,
    val externalId: String,
    val offer: Offer,
    val listingId: String,
    val listingOrigin: String,
    val origin: String,
    val phone: Phone,
    val targetValue: Long,
    val tenantInfo: TenantInfo,
    val type: String = "RENTAL"
)
