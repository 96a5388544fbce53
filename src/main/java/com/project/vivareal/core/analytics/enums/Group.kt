package com.project.vivareal.core.analytics.enums

/**
 * App-side content group of a screen; mapped to the metrics ContentGroup by toContentGroup.
 */
enum class Group {
    SEARCH,
    DETAIL,
    DISCOVER,
    ADVERTISE,
    ACCOUNT
}
