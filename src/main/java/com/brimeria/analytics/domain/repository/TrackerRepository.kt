/*
 * Delivers tracker event batches, returning a ResultType, and reports idleness, which senders
 * check before sending.
 */
package com.brimeria.analytics.domain.repository

import com.brimeria.analytics.data.network.model.ResultType
import com.brimeria.analytics.data.api.tracker.model.TrackerEventRequest

interface TrackerRepository {

    suspend fun sendEvents(eventList: List<TrackerEventRequest>): ResultType

    fun isIdle(): Boolean
}
