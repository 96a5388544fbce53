package com.jalderex.madmetrics.events.common

/**
 * The application an event comes from, sent as its value.
 */
enum class EventApplication(val value: String) {
    /**
     * value goes out as the application field of every event and marketing event.
     */
    VIVAREAL("vivareal")
}
