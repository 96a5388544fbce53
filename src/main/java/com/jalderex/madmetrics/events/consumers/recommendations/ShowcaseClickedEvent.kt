/*
 * Click event for opening a listing from a recommendation strip. The page category is the
 * renderedContext the caller passes. The showcase and pagination are sent as nested maps, together
 * with the listing id and its position.
 */
package com.jalderex.madmetrics.events.consumers.recommendations

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.consumers.Pagination
import com.jalderex.madmetrics.model.consumers.Showcase

/**
 * A listing of a recommendation strip was opened.
 */
class ShowcaseClickedEvent(
    private val renderedContext: PageCategory,
    private val showcase: Showcase,
    private val listingId: String,
    private val listingPosition: Int,
    private val pagination: Pagination
) : Event() {
    override val name = "ShowcaseClicked"
    override val type = "CLICK"
    override val pageCategory: PageCategory = renderedContext
    override val eventVersion: EventVersion = EventVersion(3)

    /**
     * Showcase.toMap always gives four keys, screen, recommender_type, recommender_version and
     * from_listing_ids, and keeps the nullable ones as null entries.
     */
    override val properties: Map<String, Any?>? get() = mapOf(
        "showcase" to showcase.toMap(),
        "listing_id" to listingId,
        "listing_position" to listingPosition,
        "pagination" to pagination.toMap()
    )
    override val extraProperties: Map<String, Any?>? get() = null
}
