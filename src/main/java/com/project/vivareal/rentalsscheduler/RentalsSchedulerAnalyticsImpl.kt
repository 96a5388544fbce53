package com.project.vivareal.rentalsscheduler

import com.jalderex.rentalsscheduler.domain.RentalsSchedulerAnalytics
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.mappers.EventMapper

/**
 * The rentals scheduler's steps as the app's ScheduleClicked events; an action the event does not
 * know is not sent.
 */
class RentalsSchedulerAnalyticsImpl(private val analytics: Analytics) : RentalsSchedulerAnalytics {

    /**
     * When createScheduleClickedEvent returns null for the action, nothing is sent and no error is
     * raised.
     */
    override suspend fun sendEvent(listingId: String, advertisingId: String, action: String, errors: List<String>) {
        EventMapper.createScheduleClickedEvent(listingId, advertisingId, action, errors)?.let { analytics.sendEvent(it) }
    }
}
