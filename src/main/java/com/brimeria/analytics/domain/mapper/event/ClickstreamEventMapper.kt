/*
 * Maps an event for clickstream delivery by passing the schema and extras through unchanged,
 * adding only the event id and the current wall-clock time in milliseconds.
 */
package com.brimeria.analytics.domain.mapper.event

import com.brimeria.analytics.data.api.analytics.model.EventDescription
import com.brimeria.analytics.domain.model.MappedEvent

internal class ClickstreamEventMapper : EventMapper {
    override fun map(
        eventDescription: EventDescription,
        dataSchema: Map<String, Any?>?,
        extras: Map<String, Any?>?
    ): MappedEvent {
        return MappedEvent(
            eventId = eventDescription.eventId,
            dataSchema = dataSchema,
            extras = extras,
            timestamp = System.currentTimeMillis(),
        )
    }
}
