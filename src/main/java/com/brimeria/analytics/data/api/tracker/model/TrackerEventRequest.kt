/*
 * Describes one tracker event as written into the array that TrackerService posts, using
 * snake_case JSON keys.
 */
package com.brimeria.analytics.data.api.tracker.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * dataSchema and extras have no defaults, so callers must pass them, even as null; createAt is
 * written as created_at, and both timestamps default to 0.
 */
@Keep
data class TrackerEventRequest(
    @JsonProperty("event_uuid")
    val eventUUID: String = "",
    @JsonProperty("event_id")
    val eventId: String = "",
    @JsonProperty("ab_tests")
    val abTests: String = "",
    @JsonProperty("data_schema")
    val dataSchema: Map<String, Any?>?,
    @JsonProperty("extras")
    val extras: Map<String, Any?>?,
    @JsonProperty("created_at")
    val createAt: Long = 0,
    @JsonProperty("sent_at")
    val sentAt: Long = 0
)
