package com.project.vivareal.analytics.providers

/**
 * The trackers an event can be kept from; providerName is the TrackerProvider name.
 */
enum class Provider(val providerName: String) {
    /**
     * Each name must equal the name its TrackerProvider reports.
     */
    CLICK_STREAM("clickstream"),
    FIREBASE_ANALYTICS("firebase")
}
