/*
 * Submits a counter-offer for the negotiation with the given id by handing its typed body to the
 * negotiation repository inside runWithCatch.
 */
package com.jalderex.core.domain.interactor.negotiation

import com.jalderex.core.domain.common.runWithCatch
import com.jalderex.core.domain.entity.negotiation.CounterOfferNegotiationBody
import com.jalderex.core.domain.repository.negotiation.NegotiationRepository

class CounterOfferNegotiationInteractor(private val negotiationRepository: NegotiationRepository) {

    /**
     * The id picks the negotiation and the body carries the counter-offer, and both go to the
     * repository unchanged.
     */
    suspend fun execute(id: String, body: CounterOfferNegotiationBody) = runWithCatch {
        negotiationRepository.counterOfferNegotiation(id, body)
    }
}
