/*
 * Declares a Retrofit endpoint that POSTs an event map as the JSON body to events/v2.
 */
package com.jalderex.analytics.provider.data.service

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface APIService {

    @POST("events/v2")
    suspend fun sendEvent(@Body event: Map<String, @JvmSuppressWildcards Any?>): Response<ResponseBody>

}
