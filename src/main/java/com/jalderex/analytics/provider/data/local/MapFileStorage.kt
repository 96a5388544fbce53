/*
 * Persists EventData as serialized strings in a key-value FileStorage and reports storage and
 * serializer failures to the CrashReporter instead of throwing them. When a single-entry read or
 * write fails, that key is deleted. When counting or a bulk read fails, the whole store is wiped
 * through flush. Bulk reads skip entries that fail to deserialize, without deleting them.
 */
package com.jalderex.analytics.provider.data.local

import com.jalderex.analytics.provider.config.report.CrashReporter
import com.jalderex.analytics.provider.data.local.serializer.Serializer
import com.jalderex.analytics.provider.data.local.storage.FileStorage
import com.jalderex.analytics.provider.model.EventData

internal class MapFileStorage(
    private val fileStorage: FileStorage,
    private val serializer: Serializer<EventData>,
    private val crashReporter: CrashReporter
) : Storage<EventData> {

    override fun get(key: String): EventData? {
        return try {
            fileStorage.read<String>(key)?.let { serializer.deserialize(it) }
        } catch (exception: Exception) {
            onException(exception, key)
            null
        }
    }

    override fun put(key: String, value: EventData) {
        try {
            // If serializing or writing fails, onException deletes whatever was already stored
            // under this key, so the previous value is lost as well.
            val data = serializer.serialize(value)
            fileStorage.write(key, data)
        } catch (exception: Exception) {
            onException(exception, key)
        }
    }

    // Drops the entry that failed, since it is likely corrupted
    private fun onException(exception: Exception, key: String) {
        crashReporter.logException(exception)
        try {
            fileStorage.delete(key)
        } catch (exception: Exception) {
            crashReporter.logException(exception)
        }
    }

    /**
     * Used by the bulk reads so that one unreadable entry is logged and left out of the result
     * instead of failing the whole read.
     */
    private fun deserializeOrNull(data: String): EventData? {
        return try {
            serializer.deserialize(data)
        } catch (exception: Exception) {
            crashReporter.logException(exception)
            null
        }
    }

    // Clears the whole storage before reporting the error
    private fun onUnrecoverableError(exception: Exception) {
        flush()
        crashReporter.logException(exception)
    }

    override fun count(): Int {
        return try {
            fileStorage.count()
        } catch (exception: Exception) {
            onUnrecoverableError(exception)
            0
        }
    }

    override fun flush() {
        fileStorage.deleteAll()
    }

    override fun getAllData(): Map<String, EventData>? {
        return try {
            // Entries are keyed by their eventId rather than their storage key; if two entries
            // share an eventId, the one read later replaces the earlier one.
            fileStorage.readAll<String>()
                ?.mapNotNull { deserializeOrNull(it) }
                ?.associateBy { it.eventId }
        } catch (exception: Exception) {
            onUnrecoverableError(exception)
            null
        }
    }

    override fun getAllValues(): List<EventData>? {
        return try {
            fileStorage.readAll<String>()?.mapNotNull { deserializeOrNull(it) }
        } catch (exception: Exception) {
            onUnrecoverableError(exception)
            null
        }
    }

    /**
     * Unlike get and put, a failed delete here is only logged.
     */
    override fun remove(key: String) {
        try {
            fileStorage.delete(key)
        } catch (exception: Exception) {
            crashReporter.logException(exception)
        }
    }
}
