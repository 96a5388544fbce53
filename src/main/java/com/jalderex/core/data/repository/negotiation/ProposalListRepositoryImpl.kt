/*
 * Wraps a raw JSON string in an OkHttp request body and asks the cloud for the proposal list,
 * returning whatever it answers, null included.
 */
package com.jalderex.core.data.repository.negotiation

import com.jalderex.core.data.datasource.cloud.negotiation.ProposalListCloudRepository
import com.jalderex.core.domain.entity.negotiation.ProposalListResponse
import com.jalderex.core.domain.repository.negotiation.ProposalListRepository

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class ProposalListRepositoryImpl(private val cloud: ProposalListCloudRepository) : ProposalListRepository {
    private val contentType = "application/json; charset=utf-8"

    override suspend fun getProposalList(body: String): ProposalListResponse? {
        // toMediaTypeOrNull yields null for an unparseable type string, leaving the body without a
        // content type; the body text itself is sent unchanged and unchecked.
        val requestBody = body.toRequestBody(contentType.toMediaTypeOrNull())
        return cloud.getProposalList(requestBody)
    }
}
