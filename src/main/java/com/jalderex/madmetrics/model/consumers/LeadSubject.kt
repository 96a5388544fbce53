package com.jalderex.madmetrics.model.consumers

/**
 * Place on screen a lead was started from.
 */
enum class LeadSubject(val value: String) {
    /**
     * Payloads use value, which currently equals each constant's name.
     */
    ADVERTISER_INFO("ADVERTISER_INFO"),
    BOTTOM_BAR("BOTTOM_BAR"),
    FULL_ADDRESS_ON_MAP("FULL_ADDRESS_ON_MAP"),
    GALLERY("GALLERY"),
    MAP("MAP"),
    POST_LEAD("POST_LEAD"),
    RESULT_PAGE_LISTING_CARD("RESULT_PAGE_LISTING_CARD")
}
