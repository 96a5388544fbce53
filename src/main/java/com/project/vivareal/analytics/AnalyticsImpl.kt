/*
 * Implements Analytics by forwarding each call to a MadMetrics repository, turning blocked
 * Provider objects into their provider names before the hand-off.
 */
package com.project.vivareal.analytics

import com.jalderex.madmetrics.MadMetrics
import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.events.consumers.marketing.MarketingEvent
import com.project.vivareal.analytics.providers.Provider

class AnalyticsImpl(

    private var userId: String?,
    private var anonymousId: String,
    private val repository: MadMetrics
) : Analytics {

    /**
     * Providers named in blockProviders do not receive the event.
     */
    override fun sendEvent(event: Event, blockProviders: List<Provider>?) {
        // A null list stays null through the safe call, while an empty list becomes an empty list
        // of names.
        repository.sendEvent(event, blockProviders?.map { it.providerName })
    }

    override fun sendMarketingEvent(event: MarketingEvent) {
        repository.sendMarketingEvent(event)
    }

    override fun setUserId(userId: String?) {
        // The local field is updated first, then the same value is passed to the repository.
        this.userId = userId
        repository.setUserId(userId)
    }
}
