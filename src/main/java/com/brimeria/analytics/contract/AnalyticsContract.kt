/*
 * Public entry point: initialize takes an optional error handler, defaulting to null, and
 * sendEvent submits one event.
 */
package com.brimeria.analytics.contract

import com.brimeria.analytics.contract.exception.AnalyticsErrorHandler
import com.brimeria.analytics.contract.model.AnalyticsEvent

interface AnalyticsContract {

    fun initialize(
        analyticsErrorHandler: AnalyticsErrorHandler? = null
    )

    fun sendEvent(analyticsEvent: AnalyticsEvent)
}
