/*
 * Declares the analytics operations callers use: setting the user id, sending events that can skip
 * chosen providers, and sending marketing events.
 */
package com.project.vivareal.analytics

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.events.consumers.marketing.MarketingEvent
import com.project.vivareal.analytics.providers.Provider

interface Analytics {
    fun setUserId(userId: String?)
    fun sendEvent(event: Event, blockProviders: List<Provider>? = null)
    fun sendMarketingEvent(event: MarketingEvent)
}
