package com.jalderex.analytics.provider.data.store

import com.jalderex.analytics.provider.data.local.Storage
import com.jalderex.analytics.provider.model.EventData

/**
 * Store of pending events on top of a Storage, each event kept under its eventId, so the id a send
 * reports back is the key it is deleted by.
 */
internal class LocalStore(private val storage: Storage<EventData>) : Store<EventData> {

    /**
     * A second write with the same eventId replaces the first.
     */
    override fun write(value: EventData) {
        storage.put(value.eventId, value)
    }

    /**
     * Returns a fresh mutable copy; an empty storage yields an empty map.
     */
    override fun readAllData(): MutableMap<String, EventData> =
        storage.getAllData()?.toMutableMap() ?: mutableMapOf()

    /**
     * Oldest first; a batch size of 0 or less reads every event.
     */
    override fun readEvents(batchSize: Int): List<EventData> {
        val events = storage.getAllValues().orEmpty().sortedBy { it.timeStamp }
        return if (batchSize > 0) events.take(batchSize) else events
    }

    override fun read(key: String): EventData? = storage.get(key)

    override fun delete(key: String) {
        storage.remove(key)
    }

    override fun deleteEvents(values: List<EventData>) {
        values.forEach { delete(it.eventId) }
    }

    /**
     * Keeps at most maxStoredEvents events, dropping the oldest ones.
     */
    override fun sanitizeDB(maxStoredEvents: Int) {
        // For example, 105 stored with a limit of 100 gives an excess of 5, so the five oldest are
        // deleted. A limit of 0 or less deletes everything.
        val excess = count() - maxStoredEvents
        if (excess > 0) deleteEvents(readEvents(excess))
    }

    override fun clear() {
        storage.flush()
    }

    override fun count(): Int = storage.count()
}
