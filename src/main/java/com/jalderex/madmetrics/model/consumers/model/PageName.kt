package com.jalderex.madmetrics.model.consumers.model

/**
 * Name of the page an event is sent from.
 */
enum class PageName {
    RESULT_PAGE,
    LISTING_DETAIL_PAGE,
    FILTER,
    DISCOVER,
    ADVERTISE_HOME,
    ACCOUNT_HOME,
    FAVORITES,
    LOGIN
}
