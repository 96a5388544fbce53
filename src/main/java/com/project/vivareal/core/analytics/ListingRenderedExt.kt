/*
 * Sends a listing-rendered event for a property, passing null as sendEvent's second argument.
 */
package com.project.vivareal.core.analytics

import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.analytics.enums.BusinessTypeContext
import com.project.vivareal.core.mappers.EventMapper
import com.project.vivareal.pojos.Property

fun Analytics.trackListingRendered(
    property: Property,
    businessTypeContext: BusinessTypeContext,
    errorHandler: ((Exception) -> Unit)? = null
) {
    // Any Exception thrown while building or sending the event goes to errorHandler when one is
    // given and is otherwise ignored.
    try {
        sendEvent(
            EventMapper.createListingRenderedEvent(
                property = property,
                businessTypeContext = businessTypeContext
            ),
            null
        )
    } catch (e: Exception) {
        errorHandler?.invoke(e)
    }
}
