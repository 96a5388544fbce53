/*
 * Click event for one step of visit scheduling on a listing detail page. It records the listing
 * and advertiser ids, the step as a ScheduleAction name, and the list of form errors, which is
 * sent as given.
 */
package com.jalderex.madmetrics.events.consumers.listing

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.consumers.ScheduleAction

/**
 * A step of the visit scheduling on a listing, with the form errors shown at that step.
 */
class ScheduleClickedEvent(
    private val id: String,
    private val advertiserId: String,
    private val action: ScheduleAction,
    private val errors: List<String>
) : Event() {
    override val name = "ScheduleClicked"
    override val type = "CLICK"
    /**
     * Fixed to LISTING_DETAIL_PAGE; callers cannot choose another category.
     */
    override val pageCategory: PageCategory = PageCategory.LISTING_DETAIL_PAGE
    override val eventVersion: EventVersion = EventVersion(2)

    /**
     * The id field is sent under listing_id. An empty errors list still appears, as [].
     */
    override val properties: Map<String, Any?>? get() =
        mapOf("listing_id" to id, "advertiser_id" to advertiserId, "action" to action.name, "errors" to errors)
    override val extraProperties: Map<String, Any?>? get() = null
}
