package com.jalderex.proposal.domain

import com.jalderex.proposal.model.ListingDetail
import com.jalderex.proposal.model.PageSource

interface ProposalAnalyticsRepository {

    /**
     * The error text can be null, so implementations must handle a missing message.
     */
    fun trackError(error: String?)

    fun trackOpenProposalDetail(source: PageSource)

    fun trackOpenCustomizedProposal()

    fun trackProposalSent(listingDetail: ListingDetail, source: PageSource)
}
