package com.brimeria.analytics.config

/**
 * Holds storage limits, dispatch timing, debug flag and brand name, and the URLs of the events
 * config and tracker endpoints.
 */
data class Config(
    val maxStoredEvents: Int,
    val maxStoredEventsSendTrigger: Int,
    val eventsDispatchInterval: Int,
    val debugModeOn: Boolean,
    val brand: String,
    val eventsConfigUrl: String,
    val trackerUrl: String
)
