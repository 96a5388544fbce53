/*
 * Counter-offer body naming the negotiation, the sender, the payment type and a Long value.
 */
package com.jalderex.core.domain.entity.negotiation

data class CounterOfferNegotiationBody(
    val from: String,
    val negotiationId: Long,
    val paymentType: String,
    val value: Long
)
