/*
 * Page-view event for a recommendation strip. It records the strip, the listings it showed, a list
 * of actions and the pagination. The page category is the renderedContext the caller passes, and
 * extraProperties is null.
 */
package com.jalderex.madmetrics.events.consumers.recommendations

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.consumers.Action
import com.jalderex.madmetrics.model.consumers.Pagination
import com.jalderex.madmetrics.model.consumers.Showcase

/**
 * A recommendation strip was shown with these listings.
 */
class ShowcaseRenderedEvent(
    private val renderedContext: PageCategory,
    private val showcase: Showcase,
    private val listingIds: List<String>,
    private val action: List<Action>,
    private val pagination: Pagination
) : Event() {
    override val name = "ShowcaseRendered"
    override val type = "PAGEVIEW"
    override val pageCategory: PageCategory = renderedContext
    override val eventVersion: EventVersion = EventVersion(3)

    /**
     * The actions list is mapped to enum names, so [VIEWED, RENDERED] gives ["VIEWED",
     * "RENDERED"]. Note the key is the plural "actions", while the field is named action.
     */
    override val properties: Map<String, Any?>? get() = mapOf(
        "showcase" to showcase.toMap(),
        "listing_ids" to listingIds,
        "actions" to action.map { it.name },
        "pagination" to pagination.toMap()
    )
    override val extraProperties: Map<String, Any?>? get() = null
}
