/*
 * Closed set of proposal screen states; only a successful send carries data, namely the sent
 * proposal and the negotiation id it produced.
 */
package com.jalderex.proposal.model

sealed class ProposalState {
    object Loading : ProposalState()
    object Edit : ProposalState()
    object OpenCustomizedProposal : ProposalState()
    object FinishCustomizeProposal : ProposalState()
    object OpenProposalDetail : ProposalState()
    object FinishProposal : ProposalState()
    data class SentProposalSuccess(
        val proposalInfo: ProposalInfo,
        val negotiationId: Long,
    ) : ProposalState()

    object Error : ProposalState()
}
