/*
 * Turns a favorite toggle into analytics. Raw screen and business-type strings are mapped to
 * enums, then one FavoriteClickedEvent is sent.
 */
package com.project.vivareal.core.ext.analytics

import com.jalderex.madmetrics.events.consumers.favorites.FavoriteClickedEvent
import com.jalderex.madmetrics.model.common.BusinessType
import com.jalderex.madmetrics.model.common.PageCategory
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.enums.Screen

fun Analytics.sendFavoriteClickedEvent(
    status: Boolean,
    listingId: String,
    businessTypeContext: String,
    screen: String
) {

    // Two screen names share RESULT_PAGE. The match is exact and case-sensitive, and unknown names
    // fall back to NONE.
    val pageCategory = when (screen) {
        "listScreen",
        "recommendationListingView" -> PageCategory.RESULT_PAGE
        "propertyDetailScreen" -> PageCategory.LISTING_DETAIL_PAGE
        "savedPropList" -> PageCategory.FAVORITES_PAGE
        "contactedList" -> PageCategory.CONTACTED_PAGE
        Screen.DISCOVER.value -> PageCategory.DISCOVER_PAGE
        else -> PageCategory.NONE
    }

    // Only the exact uppercase strings match; for example, "sale" becomes NONE.
    val businessType = when (businessTypeContext) {
        "SALE" -> BusinessType.SALE
        "RENTAL" -> BusinessType.RENTAL
        else -> BusinessType.NONE
    }

    sendEvent(
        FavoriteClickedEvent(
            status = status,
            listingId = listingId,
            businessTypeContext = businessType,
            screen = pageCategory
        )
    )
}
