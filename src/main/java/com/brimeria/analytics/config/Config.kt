package com.brimeria.analytics.config

/**
 * Holds storage limits, dispatch timing, debug flag and brand name.
 */
internal data class Config(
    val maxStoredEvents: Int,
    val maxStoredEventsSendTrigger: Int,
    val eventsDispatchInterval: Int,
    val debugModeOn: Boolean,
    val brand: String
)
