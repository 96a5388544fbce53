package com.project.vivareal.core.analytics.enums

/**
 * Screen a lead or event comes from.
 */
enum class ScreenOption {
    NONE,
    RESULT_PAGE,
    LISTING_DETAIL_PAGE,
    DEVELOPMENT_DETAIL_PAGE,
    DISCOVER_PAGE,
    FAVORITES_PAGE,
    ALERTS_PAGE,
    ACCOUNT_PAGE,
    CHAT_PAGE,
    MESSAGES_PAGE,
    SUGGESTIONS_PAGE,
    LISTINGS_CREATION_PAGE,
    EMPTY_MAP_LDP
}
