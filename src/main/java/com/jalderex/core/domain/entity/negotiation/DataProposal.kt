/*
 * Wraps a ConciergeFindNegotiation that may be null, so readers must check it first.
 */
package com.jalderex.core.domain.entity.negotiation

data class DataProposal(
    val conciergeFindNegotiation: ConciergeFindNegotiation?
)
