/*
 * Click event at version 8 for a lead action on a listing, built from enum-typed lead details plus
 * optional user contact data. Lead details go into properties and the user's name, email, phone
 * and message go into extraProperties, so buildPayload merges both into one map.
 */
package com.jalderex.madmetrics.events.consumers.lead

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.BusinessType
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.consumers.LeadIntent
import com.jalderex.madmetrics.model.consumers.LeadSubject
import com.jalderex.madmetrics.model.consumers.LeadType

class LeadClickedEvent(
    private val leadType: LeadType,
    private val listingId: String,
    private val leadScreen: PageCategory,
    private val leadIntent: LeadIntent,
    private val leadId: String? = null,
    private val userName: String = "",
    private val userEmail: String = "",
    private val userPhone: String = "",
    private val userMessage: String = "",
    private val leadSubject: LeadSubject? = null,
    private val advertiserId: String?= null,
    private val leadBusinessTypeContext: BusinessType?= null,
    private val leadOptions: List<String> = listOf(),
) : Event(){

    override val type = "CLICK"
    override val pageCategory: PageCategory = leadScreen
    override val name = "LeadClicked"
    override val eventVersion: EventVersion = EventVersion(8)

    /**
     * Missing optional enums become empty strings, but a null leadId or advertiserId stays null in
     * the map; options defaults to an empty list.
     */
    override val properties: Map<String, Any?>? get() =
            mapOf(
                "type" to leadType.value,
                "screen" to leadScreen.value,
                "intent" to leadIntent.value,
                "leadid" to leadId,
                "options" to leadOptions,
                "subject" to (leadSubject?.value ?: ""),
                "listing_id" to listingId,
                "advertiser_id" to advertiserId,
                "business_type_context" to (leadBusinessTypeContext?.value ?: "")
            )

    /**
     * Unset contact fields default to empty strings, so these four keys are always present and
     * non-null. None of them clash with the keys in properties, so merging them loses nothing.
     */
    override val extraProperties: Map<String, Any?>? get() =
        mapOf(
            "name" to userName,
            "email" to userEmail,
            "phone" to userPhone,
            "message" to userMessage
        )
}
