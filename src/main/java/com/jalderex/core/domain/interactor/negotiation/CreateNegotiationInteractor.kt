/*
 * Creates a negotiation by passing the creation body straight to the negotiation repository, with
 * the call wrapped in runWithCatch.
 */
package com.jalderex.core.domain.interactor.negotiation

import com.jalderex.core.domain.common.runWithCatch
import com.jalderex.core.domain.entity.negotiation.NegotiationBodyCreation
import com.jalderex.core.domain.repository.negotiation.NegotiationRepository

class CreateNegotiationInteractor(private val negotiationRepository: NegotiationRepository) {

    suspend fun execute(body: NegotiationBodyCreation) = runWithCatch {
        negotiationRepository.createNegotiation(body)
    }
}
