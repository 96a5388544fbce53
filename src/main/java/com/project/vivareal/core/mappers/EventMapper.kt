/*
 * Turns app-side listing, lead and screen values into analytics event objects from the madmetrics
 * library. The builders read required identifiers from Property or Lead and throw one of the
 * nested IllegalArgumentException subclasses when one is null, so callers must be ready to catch
 * them. Optional values fall back to empty lists, empty strings or BusinessType.NONE. A lead click
 * runs through toLeadType, then toLeadIntent, toPageCategory and toLeadSubject, while a schedule
 * click maps an action string and yields null for unknown strings.
 */
package com.project.vivareal.core.mappers

import com.jalderex.madmetrics.events.consumers.lead.LeadClickedEvent
import com.jalderex.madmetrics.events.consumers.listing.ListingRenderedEvent
import com.jalderex.madmetrics.events.consumers.listing.ScheduleClickedEvent
import com.jalderex.madmetrics.events.consumers.listing.ShareClickedEvent
import com.jalderex.madmetrics.model.common.BusinessType
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.consumers.Address
import com.jalderex.madmetrics.model.consumers.LeadIntent
import com.jalderex.madmetrics.model.consumers.LeadSubject
import com.jalderex.madmetrics.model.consumers.LeadType
import com.jalderex.madmetrics.model.consumers.ScheduleAction
import com.project.vivareal.core.analytics.enums.BusinessTypeContext
import com.project.vivareal.core.analytics.enums.LeadSubjectOption
import com.project.vivareal.core.analytics.enums.LeadTypeOption
import com.project.vivareal.core.analytics.enums.ScreenOption
import com.project.vivareal.core.common.AnalyticsMapper
import com.project.vivareal.core.ext.toBusinessType
import com.project.vivareal.pojos.Lead
import com.project.vivareal.pojos.Property

/**
 * The object declares no fields of its own, so each function builds its result only from its
 * arguments and the calls can come in any order.
 */
object EventMapper {

    /**
     * Only this function is exposed as a Java static; Java callers of the other functions must go
     * through EventMapper.INSTANCE.
     */
    @JvmStatic
    fun createListingRenderedEvent(property: Property, businessTypeContext: BusinessTypeContext): ListingRenderedEvent {
        // Address takes its arguments by position, so reordering its constructor parameters would
        // silently shift these values; the sixth argument is always null here.
        val address = property.run {
            Address(zoneName, cityName, stateName, street, countryName, null, neighborhoodName, streetNumber)
        }
        // Named arguments are evaluated in written order, so the first missing required value
        // decides the exception: a property with null metadata and a null propertyId throws
        // MissingAdvertiserIdException. Single values become one-element lists, and businessTypes
        // is empty when metadata is null or its toBusinessType() returns null.
        return ListingRenderedEvent(
            category = if (property.isDevelopmentUnit) PageCategory.DEVELOPMENT_DETAIL_PAGE else PageCategory.LISTING_DETAIL_PAGE,
            address = address,
            advertiserId = property.metadata?.advertiserId ?: throw MissingAdvertiserIdException(),
            propertyId = property.propertyId ?: throw MissingListingIdException(),
            contractType = property.listingType ?: throw MissingListingTypeException(),
            unitTypes = listOf(property.propertyTypeId ?: throw MissingUnitTypesException()),
            bedrooms = listOf(property.rooms),
            bathrooms = listOf(property.bathrooms),
            economyInvoiceValue = listOf(property.condominiumPriceInteger),
            yearlyTax = listOf(property.iptuInteger),
            businessType = businessTypeContext.let { it.toBusinessType() },
            amenities = property.metadata?.amenities.orEmpty(),
            advertiserLegacyId = property.metadata?.legacyAdvertiserId,
            constructionStatus = property.constructionStatus,
            normalizedAddress = with(AnalyticsMapper) { address.toNormalizedAddress() },
            businessTypes = property.metadata?.run { listOf(toBusinessType() ?: return@run null) }.orEmpty(),
            totalAreas = property.metadata?.areas.let{ it.orEmpty() },
            finalSuites = property.metadata?.suites.orEmpty(),
            garageSpaces = listOf(property.garages),
            finalRentPrice = listOf(property.rentPrice.toLong()),
            finalSalePrice = listOf(property.salePrice.toLong()),
            finalListingStatus = property.listingStatus.name,
            campaignTrackIds = property.metadata?.campaignTrackIds.orEmpty()
        )
    }

    /**
     * These exceptions carry no message; the class alone tells which field was missing, and the
     * listing, lead and share builders all throw this one.
     */
    class MissingListingIdException : IllegalArgumentException()
    class MissingListingTypeException : IllegalArgumentException()
    class MissingAdvertiserIdException : IllegalArgumentException()
    class MissingUnitTypesException : IllegalArgumentException()

    /**
     * Any LeadType not listed falls back to ANSWERS_REQUEST, the same intent as EMAIL; for
     * example, CHAT maps to APPOINTMENT_REQUEST.
     */
    fun toLeadIntent(leadType: LeadType) = when (leadType) {
        LeadType.EMAIL -> LeadIntent.ANSWERS_REQUEST
        LeadType.PHONE -> LeadIntent.SEE_PHONE
        LeadType.CHAT -> LeadIntent.APPOINTMENT_REQUEST
        LeadType.WHATSAPP -> LeadIntent.WHATSAPP_APPOINTMENT_REQUEST
        else -> LeadIntent.ANSWERS_REQUEST
    }

    /**
     * Thrown by toLeadType when the option is null or is not one of the four mapped values.
     */
    class MissingLeadTypeException : IllegalArgumentException()

    /**
     * Null or unlisted options give null, so the lead event's leadSubject may be absent.
     */
    fun toLeadSubject(option: LeadSubjectOption?): LeadSubject? {
        return when (option) {
            LeadSubjectOption.GALLERY -> LeadSubject.GALLERY
            LeadSubjectOption.MAP -> LeadSubject.MAP
            LeadSubjectOption.POST_LEAD -> LeadSubject.POST_LEAD
            LeadSubjectOption.ADVERTISER_INFO -> LeadSubject.ADVERTISER_INFO
            LeadSubjectOption.BOTTOM_BAR -> LeadSubject.BOTTOM_BAR
            LeadSubjectOption.FULL_ADDRESS_ON_MAP -> LeadSubject.FULL_ADDRESS_ON_MAP
            LeadSubjectOption.RESULT_PAGE_LISTING_CARD -> LeadSubject.RESULT_PAGE_LISTING_CARD
            else -> null
        }
    }

    /**
     * Unlike toLeadSubject, a null option throws instead of returning null, and
     * createLeadClickedEvent relies on this when a lead has no leadType.
     */
    fun toLeadType(leadTypeOption: LeadTypeOption?): LeadType {
        return when (leadTypeOption) {
            LeadTypeOption.PHONE -> LeadType.PHONE
            LeadTypeOption.EMAIL -> LeadType.EMAIL
            LeadTypeOption.CHAT -> LeadType.CHAT
            LeadTypeOption.WHATSAPP -> LeadType.WHATSAPP
            else -> throw MissingLeadTypeException()
        }
    }

    /**
     * EMPTY_MAP_LDP reports as an ordinary listing detail page, and any screen not listed reports
     * as NONE.
     */
    fun toPageCategory(screen: ScreenOption) = when (screen) {
        ScreenOption.RESULT_PAGE -> PageCategory.RESULT_PAGE
        ScreenOption.LISTING_DETAIL_PAGE -> PageCategory.LISTING_DETAIL_PAGE
        ScreenOption.EMPTY_MAP_LDP -> PageCategory.LISTING_DETAIL_PAGE
        ScreenOption.DEVELOPMENT_DETAIL_PAGE -> PageCategory.DEVELOPMENT_DETAIL_PAGE
        ScreenOption.FAVORITES_PAGE -> PageCategory.FAVORITES_PAGE
        ScreenOption.MESSAGES_PAGE -> PageCategory.MESSAGES_PAGE
        ScreenOption.ALERTS_PAGE -> PageCategory.ALERTS_PAGE
        ScreenOption.ACCOUNT_PAGE -> PageCategory.ACCOUNT_PAGE
        ScreenOption.CHAT_PAGE -> PageCategory.CHAT_PAGE
        ScreenOption.LISTINGS_CREATION_PAGE -> PageCategory.LISTINGS_CREATION_PAGE
        ScreenOption.DISCOVER_PAGE -> PageCategory.DISCOVER_PAGE
        ScreenOption.SUGGESTIONS_PAGE -> PageCategory.SUGGESTIONS_PAGE
        else -> PageCategory.NONE
    }

    fun createLeadClickedEvent(
        property: Property?,
        lead: Lead?,
        businessTypeContext: BusinessTypeContext?,
        screen: ScreenOption,
        subject: LeadSubjectOption?
    ) = property.let {
        // A lead whose core intent is WHATSAPP forces the WHATSAPP type whatever its leadType
        // says. The type is resolved before the event is built, so a null lead gives
        // toLeadType(null) and throws MissingLeadTypeException before the listing id is checked.
        val leadType = if (lead?.intent == com.project.vivareal.core.enums.LeadIntent.WHATSAPP) LeadType.WHATSAPP else toLeadType(lead?.leadType)
        // The intent repeats the WhatsApp override and otherwise derives from the resolved type,
        // so PHONE gives SEE_PHONE. Contact fields become empty strings when lead is null, and
        // advertiserId may stay null here, unlike in the rendered event.
        LeadClickedEvent(
            leadType = leadType,
            leadScreen = toPageCategory(screen),
            listingId = property?.propertyId ?: throw MissingListingIdException(),
            leadIntent = if (lead?.intent == com.project.vivareal.core.enums.LeadIntent.WHATSAPP) LeadIntent.WHATSAPP_APPOINTMENT_REQUEST else toLeadIntent(leadType),
            leadId = lead?.id,
            userName = lead?.name.orEmpty(),
            userEmail = lead?.email.orEmpty(),
            userPhone = lead?.phoneNumber.orEmpty(),
            userMessage = lead?.message.orEmpty(),
            leadSubject = toLeadSubject(subject),
            advertiserId = property?.metadata?.advertiserId,
            leadBusinessTypeContext = businessTypeContext?.toBusinessType() ?: BusinessType.NONE
        )
    }

    /**
     * The action must exactly match one of seven names, case included; "open_schedule_visit"
     * yields null. The return inside the else branch leaves the whole function, so no event is
     * built.
     */
    fun createScheduleClickedEvent(
        listingId: String,
        advertisingId: String,
        action: String,
        errors: List<String>
    ): ScheduleClickedEvent? { return ScheduleClickedEvent(
        id = listingId,
        advertiserId = advertisingId,
        action = when (action) {
            "OPEN_SCHEDULE_VISIT" -> ScheduleAction.OPEN_SCHEDULE_VISIT
            "FILL_DOCUMENT" -> ScheduleAction.FILL_DOCUMENT
            "SEND_VISIT_SCHEDULE" -> ScheduleAction.SEND_VISIT_SCHEDULE
            "FILL_PHONE" -> ScheduleAction.FILL_PHONE
            "SELECT_VISIT_DATE" -> ScheduleAction.SELECT_VISIT_DATE
            "SELECT_VISIT_TIME" -> ScheduleAction.SELECT_VISIT_TIME
            "CLOSE_SCHEDULE_VISIT" -> ScheduleAction.CLOSE_SCHEDULE_VISIT
            else -> return null
        },
        errors = errors
    ) }

    /**
     * Only the listing id is required. Business type becomes NONE when metadata is null or maps to
     * nothing, and the category reads metadata.isDevelopmentUnit rather than
     * property.isDevelopmentUnit, so null metadata gives LISTING_DETAIL_PAGE.
     */
    fun createShareClickedEvent(property: Property?, shareType: String) =
        ShareClickedEvent(
            listingId = property?.propertyId ?: throw MissingListingIdException(),
            businessType = property?.metadata?.run { toBusinessType() } ?: BusinessType.NONE,
            listingTypeShareClicked = shareType,
            category = if (property?.metadata?.isDevelopmentUnit == true) {
                PageCategory.DEVELOPMENT_DETAIL_PAGE
            } else {
                PageCategory.LISTING_DETAIL_PAGE
            }
        )
}
