package com.brimeria.analytics.data.repository.local.event

/**
 * Storage contract for queued events of type T, bounded by a configurable maximum.
 */
internal interface LocalEventsRepository<T> {
    /**
     * Returns a list of events read from the storage
     * @param batchSize the number of events to read
     */
    fun readEvents(batchSize: Int = 0): List<T>

    /**
     * Suspends the coroutine while an event is added to the storage
     * @param value the new event to add to the repository
     */
    suspend fun addEvent(value: T)

    /**
     * Removes events from storage
     * @param values list of events to remove from the repository
     */
    fun deleteEvents(values: List<T>)

    /**
     * Sets the max number of events the storage is capable to store
     */
    fun setMaxStoredEvents(maxStoredEvents: Int)

    /**
     * Returns whether the local repository can hold any additional event or not
     */
    fun isFull(): Boolean

    /**
     * Returns a count of actively stored events
     */
    fun count(): Int

}
