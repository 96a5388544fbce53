/*
 * Sends a share-clicked event. Any Throwable, errors included, goes to errorHandler when present
 * and is otherwise swallowed.
 */
package com.project.vivareal.core.analytics

import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.mappers.EventMapper
import com.project.vivareal.pojos.Property

fun Analytics.trackShareClicked(
    property: Property,
    shareType: String,
    errorHandler: ((Throwable) -> Unit)? = null
) {
    try {
        sendEvent(EventMapper.createShareClickedEvent(property, shareType))
    } catch (e: Throwable) {
        errorHandler?.invoke(e)
    }
}
