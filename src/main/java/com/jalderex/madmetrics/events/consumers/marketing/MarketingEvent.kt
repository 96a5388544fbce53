package com.jalderex.madmetrics.events.consumers.marketing

/**
 * An event for the marketing provider: its name and parameters.
 */
interface MarketingEvent {
    val name: String
    /**
     * Sent as they are plus the user fields, with no payload building or event version.
     */
    val parameters: Map<String, Any?>
}
