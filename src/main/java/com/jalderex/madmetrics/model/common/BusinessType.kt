package com.jalderex.madmetrics.model.common

/**
 * Business type of a listing as sent in event payloads.
 */
enum class BusinessType(val value: String) {
    /**
     * Payloads send value, not name. Each value currently equals its constant's name.
     */
    SALE("SALE"),
    RENTAL("RENTAL"),
    SALE_RENTAL("SALE_RENTAL"),
    NONE("NONE"),
    UNKNOWN("UNKNOWN")
}
