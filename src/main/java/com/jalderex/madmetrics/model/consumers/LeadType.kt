package com.jalderex.madmetrics.model.consumers

/**
 * Channel a lead is made through.
 */
enum class LeadType(val value: String) {
    /**
     * Payloads use value, which currently equals each constant's name.
     */
    CHAT("CHAT"),
    EMAIL("EMAIL"),
    PHONE("PHONE"),
    WHATSAPP("WHATSAPP")
}
