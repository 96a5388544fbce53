/*
 * Fulfils the analytics repository by handing loading straight to the remote data source, with no
 * caching or mapping added.
 */
package com.brimeria.analytics.data.repository

import com.brimeria.analytics.data.repository.remote.datasource.AnalyticsRemoteDataSource
import com.brimeria.analytics.domain.repository.AnalyticsRepository

internal class AnalyticsRepositoryImpl(
    private val analyticsRemoteDataSource: AnalyticsRemoteDataSource
) : AnalyticsRepository {

    override suspend fun loadAnalytics() = analyticsRemoteDataSource.getEvents()
}
