/*
 * Immutable event handed to senders: id, optional schema and extra parameters, timestamp.
 */
package com.brimeria.analytics.domain.model

data class MappedEvent(
    val eventId: String,
    val dataSchema: Map<String, Any?>?,
    val extras: Map<String, Any?>?,
    val timestamp: Long,
)
