/*
 * Click event at version 11 for a favorite action on a listing, with its Boolean status, listing
 * id and business type context.
 */
package com.jalderex.madmetrics.events.consumers.favorites

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.BusinessType
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory

class FavoriteClickedEvent(
    private val status: Boolean,
    private val listingId: String,
    private val businessTypeContext: BusinessType,
    private val screen:PageCategory
) : Event() {
    override val name = "FavoriteClicked"
    override val type = "CLICK"
    /**
     * Same PageCategory as screen, so page_category in the base fields and the screen property
     * always match.
     */
    override val pageCategory: PageCategory = screen
    override val eventVersion: EventVersion = EventVersion(11)

    override val properties: Map<String, Any?>? get() =
        mapOf(
            "status" to status,
            "listing_id" to listingId,
            "business_type_context" to businessTypeContext.value,
            "screen" to screen.value,
        )

    override val extraProperties: Map<String, Any?>? get() = null
}
