/*
 * Formats analytics log output and writes it through Timber under one shared tag. Error and
 * success reports build a property map, render it as a bordered picnic table and prefix a header
 * line, then log at error or debug level.
 */
package com.jalderex.analytics.provider.log

import com.jalderex.analytics.provider.extensions.toJson
import com.jalderex.analytics.provider.model.EventData
import com.jakewharton.picnic.table
import timber.log.Timber

object Logger {

    const val TAG = "Analytics-Provider"

    private fun prepareMessage(message: String): String =
        "AnalyticsProvider" + System.lineSeparator() + message

    private fun tableOf(properties: Map<String, Any?>): String =
        table {
            properties.map {
                row(it.key, it.value)
            }
            cellStyle {
                border = true
            }
        }.toString()

    fun logError(code: Int?, message: String?, eventData: EventData) {
        // The event goes in as the object itself, so the table shows its toString rather than the
        // JSON used on success.
        val properties = mapOf(
            "Error" to message,
            "Error code" to code,
            "Event" to eventData,
        )
        Timber.tag(TAG).e(prepareMessage(tableOf(properties)))
    }

    fun logLines(vararg messages: String) {
        // The header is the join prefix, so it sits on its own line above the messages, which are
        // joined by line separators.
        logMessage(messages.joinToString(System.lineSeparator(), "AnalyticsProvider" +
            System.lineSeparator()))
    }

    fun logMessage(message: String) {
        Timber.tag(TAG).d(message)
    }

    fun logSendEventSuccess(eventData: EventData) {
        val properties = mapOf(
            "Status" to "Event sent sucessfully",
            "Event" to eventData.toJson(),
        )
        Timber.tag(TAG).d(prepareMessage(tableOf(properties)))
    }

}
