/*
 * Fetches the negotiations for one account from the negotiation repository inside runWithCatch,
 * giving a nullable response.
 */
package com.jalderex.core.domain.interactor.negotiation

import com.jalderex.core.domain.common.runWithCatch
import com.jalderex.core.domain.entity.negotiation.NegotiationResponse
import com.jalderex.core.domain.repository.negotiation.NegotiationRepository

class GetAllNegotiationsInteractor(private val negotiationRepository: NegotiationRepository) {

    suspend fun execute(accountId: String): NegotiationResponse? = runWithCatch {
        negotiationRepository.fetchAllNegotiation(accountId)
    }
}
