package com.jalderex.banner.domain

/**
 * Receives the rendered and clicked events built from Firebase In-App Messaging.
 */
interface BannerEventListener {
    /**
     * Dispatch of display and click events in a Banner or Modal in the App.
     *
     * @property event It is a data class used to get event dispatched for an another Analytics tool.
     */
    fun onEventCollected(event: InAppMessageEvent)
}
