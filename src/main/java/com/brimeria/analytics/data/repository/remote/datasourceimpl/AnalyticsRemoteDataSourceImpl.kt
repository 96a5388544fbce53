/*
 * Fetches the events response by resolving an API path from the security helper and calling the
 * service with that path on a background dispatcher. The call runs in a non-cancellable context.
 * Exceptions thrown by the service come back as a Result failure instead of propagating.
 */
package com.brimeria.analytics.data.repository.remote.datasourceimpl

import com.brimeria.analytics.data.api.analytics.AnalyticsService
import com.brimeria.analytics.data.api.analytics.model.EventsResponse
import com.brimeria.analytics.data.api.analytics.security.AnalyticsNetworkSecurity
import com.brimeria.analytics.data.repository.remote.datasource.AnalyticsRemoteDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class AnalyticsRemoteDataSourceImpl(
    private val analyticsNetworkSecurity: AnalyticsNetworkSecurity,
    private val analyticsService: AnalyticsService,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : AnalyticsRemoteDataSource {

    override suspend fun getEvents(): Result<EventsResponse> {
        // Resolved on the caller's context and outside runCatching, so an exception here
        // propagates instead of becoming a failure.
        val path = analyticsNetworkSecurity.analyticsApiPath()
        // Adding NonCancellable keeps the request from being interrupted if the calling coroutine
        // is cancelled mid-flight.
        return withContext(coroutineDispatcher + NonCancellable) {
            runCatching { analyticsService.getEvents(path) }
        }
    }
}
