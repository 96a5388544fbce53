/*
 * Sends tracker event batches through the remote data source and counts sends still in flight, so
 * callers can check whether any are pending. Each send raises the counter before the call and
 * lowers it after a return or an AnalyticsException.
 */
package com.brimeria.analytics.data.repository

import androidx.annotation.VisibleForTesting
import com.brimeria.analytics.contract.exception.model.AnalyticsException
import com.brimeria.analytics.data.network.model.ResultType
import com.brimeria.analytics.data.network.safeApiCall
import com.brimeria.analytics.data.api.tracker.model.TrackerEventRequest
import com.brimeria.analytics.data.repository.remote.datasource.TrackerRemoteDataSource
import com.brimeria.analytics.domain.repository.TrackerRepository
import java.util.concurrent.atomic.AtomicInteger

internal class TrackerRepositoryImpl(
    private val trackerRemoteDataSource: TrackerRemoteDataSource
) : TrackerRepository {

    @VisibleForTesting
    internal var pendingRequests = AtomicInteger()

    override suspend fun sendEvents(eventList: List<TrackerEventRequest>): ResultType {
        try {
            pendingRequests.incrementAndGet()
            // The ResultType comes from safeApiCall, and an AnalyticsException thrown through it
            // is turned into GenericError below.
            val result = safeApiCall { trackerRemoteDataSource.sendEvents(eventList) }
            finishRequest()
            return result
        } catch (e: AnalyticsException) {
            finishRequest()
            return ResultType.GenericError(e)
        }
    }

    internal fun finishRequest() = pendingRequests.decrementAndGet()

    /**
     * True only when every started send has been matched by its decrement.
     */
    override fun isIdle(): Boolean = pendingRequests.get() == 0
}
