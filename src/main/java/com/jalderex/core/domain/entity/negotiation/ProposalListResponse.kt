/*
 * Wraps one DataProposal value in a single data field.
 */
package com.jalderex.core.domain.entity.negotiation

data class ProposalListResponse(
    val data: DataProposal
)
