/*
 * Builds a paged query from a JSON template and fetches it through the proposal-list repository.
 * It returns the response only when that response holds conciergeFindNegotiation data, and every
 * failure is thrown as a negotiation exception chosen by its kind.
 */
package com.jalderex.core.domain.interactor.negotiation

import com.jalderex.core.domain.entity.negotiation.ProposalListResponse
import com.jalderex.core.domain.entity.negotiation.exception.NegotiationGenericException
import com.jalderex.core.domain.entity.negotiation.exception.NegotiationHttpException
import com.jalderex.core.domain.entity.negotiation.exception.NegotiationIOException
import com.jalderex.core.domain.ext.readFile
import com.jalderex.core.domain.repository.negotiation.ProposalListRepository

import java.io.IOException

import retrofit2.HttpException

class GetProposalListInteractor(private val proposalListRepository: ProposalListRepository) {

    suspend fun execute(from: Int, size: Int): ProposalListResponse? {
        // Each fromValue and sizeValue token in the template is replaced as plain text, so from=20
        // and size=10 put 20 and 10 there.
        val query = readFile("conciergeFindNegotiation.json")
            .replace("fromValue", from.toString())
            .replace("sizeValue", size.toString())
        return try {
            val response = proposalListRepository.getProposalList(query)
            // A null response, data or conciergeFindNegotiation throws here, and the handler below
            // maps that throw like any other error.
            response?.data?.conciergeFindNegotiation ?: throw NegotiationGenericException("Response is null")
            response
        } catch (error: Throwable) {
            // Only the original message is kept, and the cause is dropped.
            when (error) {
                is HttpException -> throw NegotiationHttpException(error.message)
                is IOException -> throw NegotiationIOException(error.message)
                else -> throw NegotiationGenericException(error.message)
            }
        }
    }
}
