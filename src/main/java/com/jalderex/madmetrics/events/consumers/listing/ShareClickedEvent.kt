/*
 * Click event for sharing a listing. It records the listing id, the business type by its value,
 * and the share channel string. The page category is the caller's category argument.
 */
package com.jalderex.madmetrics.events.consumers.listing

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.BusinessType
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory

/**
 * A listing was shared, and through which channel.
 */
class ShareClickedEvent(
    private val listingId: String,
    private val businessType: BusinessType,
    private val listingTypeShareClicked: String,
    private val category: PageCategory
) : Event() {
    override val name = "ShareClicked"
    override val type = "CLICK"
    override val pageCategory: PageCategory = category
    override val eventVersion: EventVersion = EventVersion(3)

    /**
     * listingTypeShareClicked is sent under the share_type key. A businessType of SALE_RENTAL is
     * sent as "SALE_RENTAL".
     */
    override val properties: Map<String, Any?>? get() = mapOf(
        "listing_id" to listingId,
        "business_type_context" to businessType.value,
        "share_type" to listingTypeShareClicked
    )
    override val extraProperties: Map<String, Any?>? get() = null
}
