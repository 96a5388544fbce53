package com.jalderex.core.data.datasource.cloud.negotiation

import com.jalderex.core.domain.entity.negotiation.ProposalListResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Takes a prebuilt RequestBody, so the caller owns the payload format and content type.
 */
interface ProposalListCloudRepository {

    /**
     * "." posts to the base URL itself, keeping its path.
     */
    @POST(".")
    suspend fun getProposalList(
            @Body body: RequestBody
    ): ProposalListResponse?
}
