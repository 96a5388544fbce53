package com.jalderex.core.data.repository.lead

import com.google.gson.JsonObject
import com.jalderex.core.data.datasource.cloud.events.LeadCloudRepository
import com.jalderex.core.domain.repository.LeadRepository
import io.reactivex.Single
import retrofit2.HttpException

/**
 * Sends a lead and answers with the id of the lead created: the last path segment of the answer's
 * Location header ("" when the server names none). A refused lead fails with its HttpException.
 */
class LeadRepositoryImpl(private val cloud: LeadCloudRepository) : LeadRepository {

    override fun sendLead(body: JsonObject, fingerprint: String): Single<String> =
        cloud.sendLead(body, fingerprint).flatMap { response ->
            if (response.isSuccessful) {
                // A Location of "/leads/abc123" yields "abc123". A value with no '/' is returned
                // whole, and one ending in '/' yields "".
                Single.just(response.headers()["Location"]?.substringAfterLast('/').orEmpty())
            } else {
                // A non-2xx answer becomes an error, so subscribers get the status and body
                // instead of an empty id.
                Single.error(HttpException(response))
            }
        }
}
