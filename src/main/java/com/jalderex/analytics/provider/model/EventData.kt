/*
 * Holds one analytics event (id, property map and timestamp), with a fixed Jackson JSON name for
 * each field.
 */
package com.jalderex.analytics.provider.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EventData(
    @JsonProperty("eventId") val eventId: String = "",
    @JsonProperty("event") val event: Map<String, Any?> = mapOf(),
    @JsonProperty("timeStamp") val timeStamp: Long = 0L,
)
