/*
 * Posts a batch of event requests to a path resolved by the security helper, running the call on a
 * background dispatcher in a non-cancellable context. Nothing is caught here, so exceptions from
 * the service reach the caller. HTTP error statuses arrive as a Response whose status the caller
 * must check.
 */
package com.brimeria.analytics.data.repository.remote.datasourceimpl

import com.brimeria.analytics.data.api.tracker.TrackerService
import com.brimeria.analytics.data.api.tracker.model.TrackerEventRequest
import com.brimeria.analytics.data.api.tracker.security.TrackerNetworkSecurity
import com.brimeria.analytics.data.repository.remote.datasource.TrackerRemoteDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

internal class TrackerRemoteDataSourceImpl(
    private val trackerNetworkSecurity: TrackerNetworkSecurity,
    private val trackerService: TrackerService,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : TrackerRemoteDataSource {

    override suspend fun sendEvents(eventList: List<TrackerEventRequest>): Response<ResponseBody> {
        val path = trackerNetworkSecurity.trackerPath()
        // NonCancellable lets an upload that has started finish even when the caller's coroutine
        // is cancelled.
        return withContext(coroutineDispatcher + NonCancellable) {
            // The list is sent as given; nothing stops an empty list from being posted.
            trackerService.postEvents(
                path,
                eventList,
            )
        }
    }
}
