package com.jalderex.analytics.provider.core

import com.jalderex.analytics.provider.config.Config
import com.jalderex.analytics.provider.data.repository.APIDataSource
import com.jalderex.analytics.provider.data.store.Store
import com.jalderex.analytics.provider.log.Logger
import com.jalderex.analytics.provider.model.EventData
import java.util.UUID

/**
 * Stores every logged event and sends the stored ones on each timebox tick, or at once when
 * real-time sending is on. A batch starts only when no send is in flight.
 */
internal class AnalyticsCore(
    private val dataSource: APIDataSource,
    private val localStore: Store<EventData>,
    private val config: Config,
    timer: Timer
) {

    init {
        // Sends run from the timer callback as well as from logEvent.
        timer.startTimer(config.timebox) { sendStoredEvents() }
    }

    fun logEvent(event: Map<String, Any>) {
        val eventData = EventData(
            eventId = UUID.randomUUID().toString(),
            event = event,
            timeStamp = System.currentTimeMillis()
        )
        // The event is written before trimming, so it counts toward maxStoredEvents. Being the
        // newest, it is dropped only when the limit is 0 or less.
        localStore.write(eventData)
        localStore.sanitizeDB(config.maxStoredEvents)
        if (config.sendEventsRealTime) sendStoredEvents()
    }

    private fun sendStoredEvents() {
        // Skips the send while one is in flight, so one batch is never sent twice at once.
        if (!dataSource.isIdle()) return
        val events = localStore.readAllData()
        if (events.isEmpty()) return
        Logger.logMessage("${events.size} stored event(s) to send")
        dataSource.sendEvents(events)
    }
}
