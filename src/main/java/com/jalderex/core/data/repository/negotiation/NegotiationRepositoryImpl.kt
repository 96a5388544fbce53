/*
 * Passes each negotiation operation straight through to the cloud repository and checks the
 * answer. Every method gives back the cloud result when it is non-null. A null result makes
 * checkNotNull throw IllegalStateException with the EMPTY_BODY message, so callers never receive
 * null and must handle that exception instead.
 */
package com.jalderex.core.data.repository.negotiation

import com.jalderex.core.data.datasource.cloud.negotiation.NegotiationCloudRepository
import com.jalderex.core.domain.entity.negotiation.CounterOfferNegotiationBody
import com.jalderex.core.domain.entity.negotiation.NegotiationBodyCancelation
import com.jalderex.core.domain.entity.negotiation.NegotiationBodyCreation
import com.jalderex.core.domain.entity.negotiation.NegotiationParams
import com.jalderex.core.domain.entity.negotiation.NegotiationResponse
import com.jalderex.core.domain.repository.negotiation.NegotiationRepository

class NegotiationRepositoryImpl(
    private val cloud: NegotiationCloudRepository
) : NegotiationRepository {

    override suspend fun createNegotiation(body: NegotiationBodyCreation): Any {
        // The result type is Any, so callers get no shape for a created negotiation, only the
        // guarantee that it is non-null.
        return checkNotNull(cloud.createNegotiation(body)) { EMPTY_BODY }
    }

    override suspend fun cancelNegotiation(id: String, body: NegotiationBodyCancelation): Long {
        return checkNotNull(cloud.cancelNegotiation(id, body)) { EMPTY_BODY }
    }

    override suspend fun counterOfferNegotiation(id: String, body: CounterOfferNegotiationBody): Long {
        return checkNotNull(cloud.counterOfferNegotiation(id, body)) { EMPTY_BODY }
    }

    override suspend fun acceptCounterOfferNegotiation(id: String, body: String): Long {
        return checkNotNull(cloud.acceptCounterOfferNegotiation(id, body)) { EMPTY_BODY }
    }

    override suspend fun fetchAllNegotiation(accountId: String): NegotiationResponse {
        return checkNotNull(cloud.fetchAllNegotiation(accountId)) { EMPTY_BODY }
    }

    override suspend fun fetchNegotiation(params: NegotiationParams): NegotiationResponse {
        // The params object is split into listingId and accountId, in that order, to match the
        // cloud call's parameter order.
        return checkNotNull(cloud.fetchNegotiation(params.listingId, params.accountId)) { EMPTY_BODY }
    }

    private companion object {
        /**
         * Shared message for every null check in this class; it reaches callers as the
         * IllegalStateException message.
         */
        const val EMPTY_BODY = "The server answered with no body"
    }
}
