package com.brimeria.analytics.domain.repository

import com.brimeria.analytics.data.network.model.ResultType

interface AnalyticsRepository {

    /**
     * Result reports load success or failure without returning data.
     */
    suspend fun loadAnalytics(): ResultType<Unit>
}
