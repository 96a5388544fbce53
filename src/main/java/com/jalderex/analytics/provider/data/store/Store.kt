/*
 * Defines a keyed store contract: write values, read them singly or in batches, delete, sanitize
 * to a maximum count, clear and count.
 */
package com.jalderex.analytics.provider.data.store

internal interface Store<T> {

    fun write(value: T)

    fun readAllData(): MutableMap<String, T>

    fun readEvents(batchSize: Int = 0): List<T>

    fun read(key: String): T?

    fun delete(key: String)

    fun deleteEvents(values: List<T>)

    fun sanitizeDB(maxStoredEvents: Int)

    fun clear()

    fun count(): Int
}
