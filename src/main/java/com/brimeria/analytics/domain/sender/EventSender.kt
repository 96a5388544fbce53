/*
 * Named analytics destination; single mapped events must be handled, while batch sending defaults
 * to a no-op.
 */
package com.brimeria.analytics.domain.sender

import com.brimeria.analytics.data.repository.local.model.EventData
import com.brimeria.analytics.domain.model.MappedEvent

interface EventSender {

    val name: String

    fun sendEvent(event: MappedEvent)

    fun sendEvents(events: List<EventData>) {}
}
