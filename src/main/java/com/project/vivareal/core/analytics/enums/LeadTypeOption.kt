package com.project.vivareal.core.analytics.enums

/**
 * Channel a lead is sent through.
 */
enum class LeadTypeOption {
    EMAIL,
    PHONE,
    WHATSAPP,
    CHAT
}
