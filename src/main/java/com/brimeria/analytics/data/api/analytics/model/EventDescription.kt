/*
 * A Jackson model of one catalogue entry: an event identifier and its providers.
 */
package com.brimeria.analytics.data.api.analytics.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
internal data class EventDescription(

    @JsonProperty("event_id")
    val eventId: String,

    @JsonProperty("providers")
    val providers: Providers
)
