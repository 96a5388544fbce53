/*
 * Turns a mapped event into a locally stored record tagged with a fresh random UUID.
 */
package com.brimeria.analytics.core.extension

import com.brimeria.analytics.data.repository.local.model.EventData
import com.brimeria.analytics.domain.model.MappedEvent
import java.util.UUID

/**
 * Each call yields a new eventTag, so converting the same event twice gives two distinct records.
 */
internal fun MappedEvent.toEventData() = EventData(
    eventTag = UUID.randomUUID().toString(),
    eventId = eventId,
    dataSchema = dataSchema,
    extras = extras,
    timestamp = System.currentTimeMillis()
)
