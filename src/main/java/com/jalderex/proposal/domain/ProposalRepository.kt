package com.jalderex.proposal.domain

import com.jalderex.proposal.model.ListingDetail
import com.jalderex.proposal.model.ProposalInfo

/**
 * The host's proposal backend.
 */
interface ProposalRepository {

    /**
     * The base URL where a sent proposal is followed; the proposal id is appended to it.
     */
    fun getCockpitUrl(): String

    /**
     * Sends the proposal for the listing and returns the id of the negotiation it opened.
     */
    suspend fun getIdProposal(listingDetail: ListingDetail, proposalInfo: ProposalInfo): Long
}
