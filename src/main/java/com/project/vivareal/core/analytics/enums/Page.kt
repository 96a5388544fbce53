package com.project.vivareal.core.analytics.enums

/**
 * App-side page of a screen; mapped to the metrics PageName by toPageName.
 */
enum class Page {
    RESULT_PAGE,
    LISTING_DETAIL_PAGE,
    FILTER,
    DISCOVER,
    ADVERTISE_HOME,
    ACCOUNT_HOME,
    FAVORITES,
    LOGIN
}
