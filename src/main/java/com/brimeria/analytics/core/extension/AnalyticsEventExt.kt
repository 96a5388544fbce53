/*
 * Converts a caller's event into a mapped event that takes its identifier from the matched
 * catalogue description.
 */
package com.brimeria.analytics.core.extension

import com.brimeria.analytics.contract.model.AnalyticsEvent
import com.brimeria.analytics.data.api.analytics.model.EventDescription
import com.brimeria.analytics.domain.model.MappedEvent

/**
 * The timestamp is read at conversion time in epoch milliseconds, because the incoming event
 * carries none.
 */
internal fun AnalyticsEvent.toMappedEvent(eventDescription: EventDescription) =
    MappedEvent(
        eventId = eventDescription.eventId,
        dataSchema = dataSchema,
        extras = extras,
        timestamp = System.currentTimeMillis()
    )
