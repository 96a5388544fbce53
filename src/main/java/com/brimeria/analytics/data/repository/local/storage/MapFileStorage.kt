package com.brimeria.analytics.data.repository.local.storage

import com.brimeria.analytics.config.report.CrashReporter
import com.brimeria.analytics.data.repository.local.model.EventData
import com.brimeria.analytics.data.repository.local.serializer.JacksonSerializer

/**
 * Stores events as serialized files keyed by string. Failures are reported to the crash reporter
 * instead of thrown: an entry that cannot be written or read is deleted, and storage that cannot
 * be listed is wiped.
 */
internal class MapFileStorage(
    private val fileStorage: FileStorageImpl,
    private val serializer: JacksonSerializer,
    private val crashReporter: CrashReporter
) {

    fun put(key: String, value: EventData) {
        try {
            fileStorage.write(key, serializer.serialize(value))
        } catch (exception: Exception) {
            // A failed write also deletes the key, so any value stored earlier under it is lost.
            onException(exception, key)
        }
    }

    /**
     * Entries that cannot be deserialized are dropped from storage and left out.
     */
    fun getAllValues(): List<EventData> {
        val stored = try {
            fileStorage.readAll()
        } catch (exception: Exception) {
            // A store that cannot be listed is wiped, and the caller gets an empty list.
            onUnrecoverableError(exception)
            return emptyList()
        }
        return stored.mapNotNull { (key, text) ->
            try {
                // A null result is dropped from the list, but its file stays.
                serializer.deserialize(text)
            } catch (exception: Exception) {
                onException(exception, key)
                null
            }
        }
    }

    fun remove(key: String) {
        try {
            fileStorage.delete(key)
        } catch (exception: Exception) {
            // Only logged, because onException calls this and must not throw again.
            crashReporter.logException(exception)
        }
    }

    fun count(): Int {
        return try {
            fileStorage.count()
        } catch (exception: Exception) {
            // After the wipe the store is empty, so 0 also lets addEvent store again.
            onUnrecoverableError(exception)
            0
        }
    }

    private fun onException(exception: Exception, key: String) {
        crashReporter.logException(exception)
        remove(key)
    }

    private fun onUnrecoverableError(exception: Exception) {
        fileStorage.deleteAll()
        crashReporter.logException(exception)
    }
}
