/*
 * The top-level catalogue response, which pairs the event descriptions with per-provider parameter
 * settings.
 */
package com.brimeria.analytics.data.api.analytics.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
internal data class EventsResponse(

    @JsonProperty("events")
    val eventDescriptions: List<EventDescription>,

    @JsonProperty("providers_parameters")
    val providersParameters: ProvidersParameters
)
