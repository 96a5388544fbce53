package com.jalderex.core.domain.repository.negotiation

import com.jalderex.core.domain.entity.negotiation.ProposalListResponse

/**
 * Proposals found by the given JSON query; null when the server sent no body.
 */
interface ProposalListRepository {

    /**
     * body is the query already serialised to JSON text.
     */
    suspend fun getProposalList(body: String): ProposalListResponse?
}
