package com.jalderex.madmetrics.model.consumers

/**
 * What the user asks for with a lead.
 */
enum class LeadIntent(val value: String) {
    /**
     * Payloads use value, which currently equals each constant's name.
     */
    ANSWERS_REQUEST("ANSWERS_REQUEST"),
    APPOINTMENT_REQUEST("APPOINTMENT_REQUEST"),
    DEFAULT("DEFAULT"),
    SEE_PHONE("SEE_PHONE"),
    WHATSAPP("WHATSAPP"),
    WHATSAPP_APPOINTMENT_REQUEST("WHATSAPP_APPOINTMENT_REQUEST")
}
