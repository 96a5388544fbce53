/*
 * Declares the suspending fetch of the remote events response, wrapped in a Result.
 */
package com.brimeria.analytics.data.repository.remote.datasource

import com.brimeria.analytics.data.api.analytics.model.EventsResponse

internal interface AnalyticsRemoteDataSource {
    suspend fun getEvents(): Result<EventsResponse>
}
