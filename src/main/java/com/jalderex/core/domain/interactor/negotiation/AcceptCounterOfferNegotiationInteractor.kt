/*
 * Sends the acceptance of a counter-offer, given its negotiation id and a raw string body, to the
 * negotiation repository inside runWithCatch.
 */
package com.jalderex.core.domain.interactor.negotiation

import com.jalderex.core.domain.common.runWithCatch
import com.jalderex.core.domain.repository.negotiation.NegotiationRepository

class AcceptCounterOfferNegotiationInteractor(private val negotiationRepository: NegotiationRepository) {

    suspend fun execute(id: String, body: String) = runWithCatch {
        negotiationRepository.acceptCounterOfferNegotiation(id, body)
    }
}
