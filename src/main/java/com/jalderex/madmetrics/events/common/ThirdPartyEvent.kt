package com.jalderex.madmetrics.events.common

import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory

/**
 * An event about an outside service (e.g. the in-app review), with that service's data.
 */
class ThirdPartyEvent(
    private val serviceName: String,
    private val data: Map<String, Any?>
) : Event() {
    override val name = "ThirdParty"
    override val type = "OTHER"
    override val pageCategory: PageCategory = PageCategory.NONE
    override val eventVersion: EventVersion = EventVersion(1)

    /**
     * data is nested whole under one key rather than merged, so the service's own keys stay apart
     * from the event's fields.
     */
    override val properties: Map<String, Any?>? get() = mapOf("service_name" to serviceName, "data" to data)
    override val extraProperties: Map<String, Any?>? get() = null
}
