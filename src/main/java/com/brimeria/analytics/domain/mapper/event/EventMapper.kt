/*
 * Contract for turning an event description plus an optional schema and extras into a MappedEvent.
 */
package com.brimeria.analytics.domain.mapper.event

import com.brimeria.analytics.contract.exception.model.MapperException
import com.brimeria.analytics.contract.exception.model.ParametersMapperException
import com.brimeria.analytics.data.api.analytics.model.EventDescription
import com.brimeria.analytics.domain.model.MappedEvent

internal interface EventMapper {

    @Throws(MapperException::class, ParametersMapperException::class)
    fun map(
        eventDescription: EventDescription,
        dataSchema: Map<String, Any?>?,
        extras: Map<String, Any?>?
    ): MappedEvent
}
