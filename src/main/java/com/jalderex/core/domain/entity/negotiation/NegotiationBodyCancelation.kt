/*
 * Carries a cancellation type and a reason, both required as non-null strings.
 */
package com.jalderex.core.domain.entity.negotiation

data class NegotiationBodyCancelation(
    val cancelType: String,
    val reason: String
)
