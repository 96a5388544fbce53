/*
 * Marketing conversion event, handed to MadMetrics.sendMarketingEvent rather than sendEvent. That
 * method appends user_id, anonymous_id and application after these parameters, so those three keys
 * would win over any same key here. The parameters getter rebuilds the map on every read. Enums
 * are sent by name.
 */
package com.jalderex.madmetrics.events.consumers.marketing.generatelead

import com.jalderex.madmetrics.events.consumers.lead.model.ReplyType
import com.jalderex.madmetrics.events.consumers.marketing.MarketingEvent
import com.jalderex.madmetrics.model.consumers.model.FlowType
import com.jalderex.madmetrics.model.consumers.model.JourneyType
import com.jalderex.madmetrics.model.consumers.model.PageName

/**
 * Marketing conversion: a lead was sent for a listing.
 */
class GenerateLeadEvent(
    private val id: String,
    private val replyType: ReplyType,
    private val ofFirstParty: Boolean,
    private val priceValue: Double,
    private val page: PageName,
    private val flowType: FlowType,
    private val unitType: String,
    private val unitSubType: String,
    private val propertyId: String?,
    private val advertiserId: String,
    private val journeyType: JourneyType,
    private val acquisitionSource: String,
    private val acquisitionSourceID: String
) : MarketingEvent {
    override val name = "generate_lead"
    /**
     * Several keys are renamed: id becomes lead_id, priceValue becomes value as a Double, and
     * propertyId becomes listing_id, which may be null because propertyId is nullable.
     * acquisitionSourceID becomes acquisition_source_id. ReplyType.WHATSAPP is sent as "WHATSAPP".
     */
    override val parameters: Map<String, Any?>
        get() = mapOf(
            "lead_id" to id,
            "reply_type" to replyType.name,
            "of_first_party" to ofFirstParty,
            "value" to priceValue,
            "page" to page.name,
            "flow_type" to flowType.name,
            "unit_type" to unitType,
            "unit_subtype" to unitSubType,
            "listing_id" to propertyId,
            "advertiser_id" to advertiserId,
            "journey_type" to journeyType.name,
            "acquisition_source" to acquisitionSource,
            "acquisition_source_id" to acquisitionSourceID
        )
}
