/*
 * Suspending contract for rental negotiations: create one, cancel it or counter-offer it by id,
 * accept a counter-offer, and fetch them either by account id or by a NegotiationParams filter.
 */
package com.jalderex.core.domain.repository.negotiation

import com.jalderex.core.domain.entity.negotiation.CounterOfferNegotiationBody
import com.jalderex.core.domain.entity.negotiation.NegotiationBodyCancelation
import com.jalderex.core.domain.entity.negotiation.NegotiationBodyCreation
import com.jalderex.core.domain.entity.negotiation.NegotiationParams
import com.jalderex.core.domain.entity.negotiation.NegotiationResponse

/**
 * Rental negotiations.
 */
interface NegotiationRepository {

    suspend fun createNegotiation(body: NegotiationBodyCreation): Any

    suspend fun cancelNegotiation(id: String, body: NegotiationBodyCancelation): Long

    suspend fun counterOfferNegotiation(id: String, body: CounterOfferNegotiationBody): Long

    /**
     * Unlike the other calls here, the accept body is a plain String rather than a typed body
     * object.
     */
    suspend fun acceptCounterOfferNegotiation(id: String, body: String): Long

    /**
     * Returns the same NegotiationResponse type as fetchNegotiation below; only the input differs.
     */
    suspend fun fetchAllNegotiation(accountId: String): NegotiationResponse

    suspend fun fetchNegotiation(params: NegotiationParams): NegotiationResponse
}
