package com.jalderex.madmetrics

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.events.common.EventApplication
import com.jalderex.madmetrics.events.consumers.marketing.MarketingEvent
import com.jalderex.madmetrics.model.common.ProviderEvent
import com.jalderex.madmetrics.model.common.UserData
import com.jalderex.madmetrics.providers.TrackerProvider

/**
 * Metrics hub: turns events into ProviderEvents and hands them to the trackers. Consumer events go
 * to the main provider and the third-party providers, marketing events to the marketing provider.
 */
class MadMetrics(
    private var userData: UserData,
    private val application: EventApplication,
    private val mainProvider: TrackerProvider,
    private val thirdPartyProviders: List<TrackerProvider>,
    private val marketingProvider: TrackerProvider,
) {

    /**
     * Providers whose name is in blockedProviders do not receive the event.
     */
    fun sendEvent(event: Event, blockedProviders: List<String>? = null) {
        // The payload goes first so that the base fields keep their values when a property has
        // the same key.
        val fields = (event.buildPayload() ?: emptyMap()) + event.baseFields + userFields()
        // The marketing provider never gets these events, and a blocked name can drop the main
        // provider too. The user fields come last, so they win over payload and base fields on a
        // key clash.
        val providerEvent = ProviderEvent(event.name, fields)
        (listOf(mainProvider) + thirdPartyProviders)
            .filter { blockedProviders?.contains(it.name) != true }
            .forEach { it.track(providerEvent) }
    }

    fun sendMarketingEvent(event: MarketingEvent) {
        // Marketing events skip buildPayload and baseFields. Only their parameters plus the user
        // fields are sent, and the user fields win on a clash.
        marketingProvider.track(ProviderEvent(event.name, event.parameters + userFields()))
    }

    /**
     * A null id clears the user; every provider is told the new id.
     */
    fun setUserId(userId: String?) {
        // userData is a var so that later events carry the new id. copy keeps anonymousId.
        // Providers get an empty string for a null id, while events carry null in user_id.
        userData = userData.copy(userId = userId)
        (listOf(mainProvider, marketingProvider) + thirdPartyProviders)
            .forEach { it.setUserProperty(USER_ID, userId.orEmpty()) }
    }

    /**
     * Rebuilt on every send, so it always reflects the latest setUserId.
     */
    private fun userFields(): Map<String, Any?> = mapOf(
        USER_ID to userData.userId,
        ANONYMOUS_ID to userData.anonymousId,
        APPLICATION to application.value
    )

    /**
     * USER_ID names both an event field and the provider user property, so renaming it changes
     * both.
     */
    private companion object {
        const val USER_ID = "user_id"
        const val ANONYMOUS_ID = "anonymous_id"
        const val APPLICATION = "application"
    }
}
