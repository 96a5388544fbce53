/*
 * Sends a lead-click event that EventMapper builds from the property, lead, business context,
 * screen and subject.
 */
package com.project.vivareal.core.analytics

import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.analytics.enums.BusinessTypeContext
import com.project.vivareal.core.analytics.enums.LeadSubjectOption
import com.project.vivareal.core.analytics.enums.ScreenOption
import com.project.vivareal.core.mappers.EventMapper
import com.project.vivareal.pojos.Lead
import com.project.vivareal.pojos.Property

fun Analytics.trackLeadClicked(
    property: Property?,
    lead: Lead?,
    businessTypeContext: BusinessTypeContext,
    screen: ScreenOption,
    subject: LeadSubjectOption?,
    errorHandler: ((Exception) -> Unit)? = null
) {
    // Only IllegalArgumentException is caught, and it goes to errorHandler when one is given or is
    // otherwise dropped. Other exceptions reach the caller.
    try {
        sendEvent(
            EventMapper.createLeadClickedEvent(
                property = property,
                lead = lead,
                businessTypeContext = businessTypeContext,
                screen = screen,
                subject = subject
            )
        )
    } catch (e: IllegalArgumentException) {
        errorHandler?.invoke(e)
    }
}
