/*
 * Marketing screen-view event for MadMetrics.sendMarketingEvent. Page, journey type and content
 * group are always present and sent by enum name. The listing-related values are nullable and stay
 * as null entries when a screen has no listing.
 */
package com.jalderex.madmetrics.events.consumers.marketing.screenview

import com.jalderex.madmetrics.events.consumers.marketing.MarketingEvent
import com.jalderex.madmetrics.model.consumers.model.ContentGroup
import com.jalderex.madmetrics.model.consumers.model.FlowType
import com.jalderex.madmetrics.model.consumers.model.JourneyType
import com.jalderex.madmetrics.model.consumers.model.PageName

/**
 * Marketing screen view, with the listing shown on it when there is one.
 */
class ScreenViewEvent(
    private val page: PageName,
    private val flowType: FlowType?,
    private val advertiserId: String?,
    private val listingId: String?,
    private val journeyType: JourneyType,
    private val unitType: String?,
    private val unitSubType: String?,
    private val group: ContentGroup,
    private val mainCategory: String?,
    private val mainCategoryID: String?
) : MarketingEvent {
    override val name = "screen_view"
    /**
     * flowType?.name gives null when no flow type is passed, not the string "null". group is sent
     * under content_group, and mainCategoryID under main_category_id.
     */
    override val parameters: Map<String, Any?>
        get() = mapOf(
            "page" to page.name,
            "flow_type" to flowType?.name,
            "advertiser_id" to advertiserId,
            "listing_id" to listingId,
            "journey_type" to journeyType.name,
            "unit_type" to unitType,
            "unit_subtype" to unitSubType,
            "content_group" to group.name,
            "main_category" to mainCategory,
            "main_category_id" to mainCategoryID
        )
}
