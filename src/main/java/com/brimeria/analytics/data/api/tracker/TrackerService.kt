/*
 * Declares the Retrofit call that posts a batch of tracker events as one JSON array to a path
 * chosen by the caller.
 */
package com.brimeria.analytics.data.api.tracker

import com.brimeria.analytics.data.api.tracker.model.TrackerEventRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface TrackerService {
    /**
     * With encoded = true, slashes inside path stay as separators, and a non-2xx status comes back
     * in the Response instead of being thrown.
     */
    @POST("/{path}")
    suspend fun postEvents(
        @Path(value = "path", encoded = true) path: String,
        @Body events: List<TrackerEventRequest>
    ): Response<ResponseBody>
}
