package com.brimeria.analytics.core.extension

import com.brimeria.analytics.data.api.tracker.model.TrackerEventRequest
import com.brimeria.analytics.data.repository.local.model.EventData

/**
 * Keeps the original event timestamp and adds sentAt as the moment this request is built.
 */
internal fun EventData.toTrackerEventRequest() = TrackerEventRequest(
    eventUUID = eventTag,
    eventId = eventId,
    createAt = timestamp,
    sentAt = System.currentTimeMillis(),
    dataSchema = dataSchema,
    extras = extras
)
