/*
 * Cancels the negotiation with the given id by passing a cancellation body to the negotiation
 * repository, with the call wrapped in runWithCatch.
 */
package com.jalderex.core.domain.interactor.negotiation

import com.jalderex.core.domain.common.runWithCatch
import com.jalderex.core.domain.entity.negotiation.NegotiationBodyCancelation
import com.jalderex.core.domain.repository.negotiation.NegotiationRepository

class CancelNegotiationInteractor(private val negotiationRepository: NegotiationRepository) {

    suspend fun execute(id: String, body: NegotiationBodyCancelation) = runWithCatch {
        negotiationRepository.cancelNegotiation(id, body)
    }
}
