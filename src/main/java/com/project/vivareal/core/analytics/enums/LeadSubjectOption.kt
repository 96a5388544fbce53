package com.project.vivareal.core.analytics.enums

/**
 * Where on screen a lead was started.
 */
enum class LeadSubjectOption {
    RESULT_PAGE_LISTING_CARD,
    BOTTOM_BAR,
    GALLERY,
    MAP,
    FULL_ADDRESS_ON_MAP,
    ADVERTISER_INFO,
    POST_LEAD
}
