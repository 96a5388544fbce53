/*
 * Posts a lead as a raw Gson JSON object with a fingerprint header; the Response wrapper lets
 * callers read the status without an exception.
 */
package com.jalderex.core.data.datasource.cloud.events

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface LeadCloudRepository {
    @POST("/v3/leads")
    fun sendLead(
        @Body body: JsonObject,
        @Header("fingerprint") fingerprint: String
    ): Single<Response<Unit>>
}
