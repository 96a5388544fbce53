/*
 * Sends events keyed by string and reports whether it is idle.
 */
package com.jalderex.analytics.provider.data.repository

import com.jalderex.analytics.provider.model.EventData

internal interface APIDataSource {
    fun sendEvents(events: Map<String, EventData>)

    fun isIdle(): Boolean
}
