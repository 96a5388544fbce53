/*
 * Builds and sends a lead-generation marketing event from a property, the contact channel and the
 * screen where the lead happened. The channel becomes a reply type, the screen becomes a page, and
 * the business context plus listing type become a flow type. Screens without a page send nothing.
 */
package com.project.vivareal.core.analytics

import com.jalderex.madmetrics.events.consumers.lead.model.ReplyType
import com.jalderex.madmetrics.events.consumers.marketing.generatelead.GenerateLeadEvent
import com.jalderex.madmetrics.model.consumers.model.FlowType
import com.jalderex.madmetrics.model.consumers.model.JourneyType
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.analytics.enums.BusinessTypeContext
import com.project.vivareal.core.analytics.enums.LeadTypeOption
import com.project.vivareal.core.analytics.enums.Page
import com.project.vivareal.core.analytics.enums.ScreenOption
import com.project.vivareal.core.analytics.enums.ext.toPageName
import com.project.vivareal.core.common.Util
import com.project.vivareal.pojos.Property
import com.project.vivareal.pojos.PropertyFilter

/**
 * PHONE maps to CALL; any option besides the three listed falls back to SHOW_PHONE.
 */
internal fun LeadTypeOption.toReplyType(): ReplyType = when (this) {
    LeadTypeOption.PHONE -> ReplyType.CALL
    LeadTypeOption.EMAIL -> ReplyType.EMAIL
    LeadTypeOption.WHATSAPP -> ReplyType.WHATSAPP
    else -> ReplyType.SHOW_PHONE
}

fun Analytics.trackGenerateLead(
    leadId: String,
    businessTypeContext: BusinessTypeContext,
    leadTypeOption: LeadTypeOption,
    screenOption: ScreenOption,
    property: Property
) {
    val replyType = leadTypeOption.toReplyType()
    // Only email and WhatsApp replies count as first-party.
    val ofFirstParty =
        replyType == ReplyType.EMAIL || replyType == ReplyType.WHATSAPP
    // Screens other than the result and detail pages return here before any event is sent.
    val page = screenOption.toPage() ?: return
    // The flag is true when the current business id equals the sale business id, ignoring case.
    val priceValue = property.getDoublePriceValue(
        PropertyFilter.getBusinessVenta().equals(
            Util.getBusinessId(),
            true
        )
    )
    // An unmatched flow type defaults to SALE. Missing unit type, sub-type or advertiser id are
    // sent as empty strings, and the journey and acquisition fields are fixed values.
    sendMarketingEvent(
        GenerateLeadEvent(
            id = leadId,
            replyType = replyType,
            ofFirstParty = ofFirstParty,
            priceValue = priceValue,
            page = page.toPageName(),
            flowType = flowTypeOf(businessTypeContext.name, property.listingType) ?: FlowType.SALE,
            unitType = property.metadata.unitTypes.firstOrNull() ?: "",
            unitSubType = property.metadata.unitSubTypes.firstOrNull() ?: "",
            propertyId = property.propertyId,
            advertiserId = property.metadata.advertiserId ?: "",
            journeyType = JourneyType.BUYER,
            acquisitionSource = "imoveis",
            acquisitionSourceID = "1000"
        )
    )
}

/**
 * Only these two screens have a page; the rest return null, which makes trackGenerateLead skip
 * sending.
 */
internal fun ScreenOption.toPage(): Page? = when (this) {
    ScreenOption.RESULT_PAGE -> Page.RESULT_PAGE
    ScreenOption.LISTING_DETAIL_PAGE -> Page.LISTING_DETAIL_PAGE
    else -> null
}
