/*
 * Sends a screen-view marketing event. The page, group and categories pass through their extension
 * mappers, and the flow type is derived from the business context and listing type.
 */
package com.project.vivareal.core.analytics

import com.jalderex.madmetrics.events.consumers.marketing.screenview.ScreenViewEvent
import com.jalderex.madmetrics.model.consumers.model.JourneyType
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.analytics.enums.Group
import com.project.vivareal.core.analytics.enums.MainCategory
import com.project.vivareal.core.analytics.enums.Page
import com.project.vivareal.core.analytics.enums.ext.toCategoryCode
import com.project.vivareal.core.analytics.enums.ext.toContentGroup
import com.project.vivareal.core.analytics.enums.ext.toPageName

internal fun Analytics.trackScreenView(
    page: Page,
    group: Group,
    selectedBusinessTypeContext: String? = null,
    advertiserId: String? = null,
    listingId: String? = null,
    listingType: String? = null,
    journeyType: JourneyType,
    unitType: String? = null,
    unitSubType: String? = null,
    mainCategory: MainCategory? = null,
    mainCategoryId: MainCategory? = null
) {
    // Flow type may be null here, unlike trackGenerateLead, which defaults to SALE. For example, a
    // SALE context with a DEVELOPMENT listing gives DEVELOPMENT, while a null context gives null.
    // Both category arguments may be null when passed to toCategoryCode.
    sendMarketingEvent(
        ScreenViewEvent(
            page = page.toPageName(),
            flowType = flowTypeOf(selectedBusinessTypeContext, listingType),
            advertiserId = advertiserId,
            listingId = listingId,
            journeyType = journeyType,
            unitType = unitType,
            unitSubType = unitSubType,
            group = group.toContentGroup(),
            mainCategory = mainCategory.toCategoryCode(),
            mainCategoryID = mainCategoryId.toCategoryCode()
        )
    )
}
