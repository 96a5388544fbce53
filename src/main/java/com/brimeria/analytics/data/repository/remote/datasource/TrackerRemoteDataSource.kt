/*
 * Declares the suspending upload of a batch of tracker event requests, returning the raw Retrofit
 * response.
 */
package com.brimeria.analytics.data.repository.remote.datasource

import com.brimeria.analytics.data.api.tracker.model.TrackerEventRequest
import okhttp3.ResponseBody
import retrofit2.Response

interface TrackerRemoteDataSource {
    suspend fun sendEvents(eventList: List<TrackerEventRequest>): Response<ResponseBody>
}
