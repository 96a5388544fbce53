/*
 * Pairs an offer with the tenant details sent alongside it.
 */
package com.jalderex.proposal.model

data class ProposalInfo(
    val offer: OfferProposal,
    val tenantInfoData: TenantInfoData,
)
