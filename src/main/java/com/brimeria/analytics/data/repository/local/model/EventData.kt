/*
 * Record of one locally stored event, with @Keep so code shrinking leaves it intact.
 */
package com.brimeria.analytics.data.repository.local.model

import androidx.annotation.Keep

@Keep
data class EventData(
    val eventTag: String,
    val eventId: String,
    val dataSchema: Map<String, Any?>?,
    val extras: Map<String, Any?>?,
    val timestamp: Long
)
