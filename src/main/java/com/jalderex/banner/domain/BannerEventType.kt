package com.jalderex.banner.domain

/**
 * Whether a banner was clicked or rendered; displayType names the event for analytics.
 */
enum class BannerEventType(val displayType: String) {
    /**
     * displayType values are the analytics event names; changing them renames the events.
     */
    IN_APP_MESSAGING_CLICKED("in_app_messaging_clicked"),
    IN_APP_MESSAGING_RENDERED("in_app_messaging_rendered")
}
