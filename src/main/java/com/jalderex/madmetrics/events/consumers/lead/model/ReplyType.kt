package com.jalderex.madmetrics.events.consumers.lead.model

/**
 * How the advertiser is to answer a lead.
 */
enum class ReplyType {
    /**
     * GenerateLeadEvent sends these by name as reply_type, so renaming a constant changes the
     * payload.
     */
    CALL,
    EMAIL,
    WHATSAPP,
    SHOW_PHONE
}
