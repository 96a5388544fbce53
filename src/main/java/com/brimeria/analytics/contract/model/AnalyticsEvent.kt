/*
 * A caller-supplied event: an identifier plus two free-form key-value maps.
 */
package com.brimeria.analytics.contract.model

data class AnalyticsEvent(
    val eventId: String,
    val dataSchema: Map<String, Any> = emptyMap(),
    val extras: Map<String, Any> = emptyMap()
)
