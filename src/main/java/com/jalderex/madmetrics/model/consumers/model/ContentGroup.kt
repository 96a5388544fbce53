package com.jalderex.madmetrics.model.consumers.model

/**
 * Content group of the screen an event is sent from.
 */
enum class ContentGroup {
    /**
     * ScreenViewEvent sends these by name as content_group.
     */
    SEARCH,
    DETAIL,
    DISCOVER,
    ADVERTISE,
    ACCOUNT
}
