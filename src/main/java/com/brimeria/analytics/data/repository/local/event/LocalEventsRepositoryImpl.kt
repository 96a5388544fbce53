package com.brimeria.analytics.data.repository.local.event

import com.brimeria.analytics.AnalyticsSdk
import com.brimeria.analytics.data.repository.local.model.EventData
import com.brimeria.analytics.data.repository.local.storage.MapFileStorage

/**
 * Events are stored under their eventTag and read oldest first. The limit starts at the SDK
 * config's maxStoredEvents; once it is reached new events are not stored.
 */
internal class LocalEventsRepositoryImpl(
    private val mapFileStorage: MapFileStorage
) : LocalEventsRepository<EventData> {

    /**
     * Volatile so a limit set on one thread is seen by isFull on others.
     */
    @Volatile
    private var maxStoredEvents = AnalyticsSdk.config.maxStoredEvents

    /**
     * A batchSize of 0 or less reads every stored event.
     */
    override fun readEvents(batchSize: Int): List<EventData> {
        // Every stored file is read and sorted on each call, even when only a batch is returned.
        val events = mapFileStorage.getAllValues().sortedBy { it.timestamp }
        return if (batchSize > 0) events.take(batchSize) else events
    }

    override suspend fun addEvent(value: EventData) {
        // At the limit the event is dropped: with a limit of 100 and 100 stored, the 101st is
        // lost.
        if (isFull()) return
        // A later event with the same eventTag replaces the stored one.
        mapFileStorage.put(value.eventTag, value)
    }

    override fun deleteEvents(values: List<EventData>) {
        values.forEach { mapFileStorage.remove(it.eventTag) }
    }

    override fun setMaxStoredEvents(maxStoredEvents: Int) {
        this.maxStoredEvents = maxStoredEvents
    }

    /**
     * A limit of 0 or less makes the store always full.
     */
    override fun isFull(): Boolean = count() >= maxStoredEvents

    override fun count(): Int = mapFileStorage.count()
}
