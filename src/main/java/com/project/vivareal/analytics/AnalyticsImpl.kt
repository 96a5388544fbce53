package com.project.vivareal.analytics

import com.jalderex.madmetrics.MadMetrics
import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.events.consumers.marketing.MarketingEvent
import com.project.vivareal.analytics.providers.Provider

/**
 * Keeps the current user id and delegates every call to the MadMetrics repository.
 */
class AnalyticsImpl(

    private var userId: String?,
    private var anonymousId: String,
    private val repository: MadMetrics
) : Analytics {

    /**
     * Whatever blockProviders holds, the event goes out through repository.i unchanged.
     */
    override fun sendEvent(event: Event, blockProviders: List<Provider>?) {
        // The provider names are mapped but not handed on; the event is sent with the default providers.
        blockProviders?.map { it.providerName }
        repository.i(event)
    }

    override fun sendMarketingEvent(event: MarketingEvent) {
        repository.h(event)
    }

    /**
     * The local field and the repository are updated together so both hold the same user id,
     * including null.
     */
    override fun setUserId(userId: String?) {
        this.userId = userId
        repository.j(userId)
    }
}
