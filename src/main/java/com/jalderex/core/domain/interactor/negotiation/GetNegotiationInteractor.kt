/*
 * Loads one negotiation, chosen by the parameters object, from the negotiation repository inside
 * runWithCatch, giving a nullable NegotiationResponse.
 */
package com.jalderex.core.domain.interactor.negotiation

import com.jalderex.core.domain.common.runWithCatch
import com.jalderex.core.domain.entity.negotiation.NegotiationParams
import com.jalderex.core.domain.entity.negotiation.NegotiationResponse
import com.jalderex.core.domain.repository.negotiation.NegotiationRepository

class GetNegotiationInteractor(private val negotiationRepository: NegotiationRepository) {

    suspend fun execute(params: NegotiationParams): NegotiationResponse? = runWithCatch {
        negotiationRepository.fetchNegotiation(params)
    }
}
