package com.brimeria.analytics.domain.repository

import com.brimeria.analytics.data.api.analytics.model.EventsResponse

internal interface AnalyticsRepository {

    /**
     * Result carries the loaded events, or the failure.
     */
    suspend fun loadAnalytics(): Result<EventsResponse>
}
