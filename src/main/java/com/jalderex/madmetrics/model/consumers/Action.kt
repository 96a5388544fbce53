package com.jalderex.madmetrics.model.consumers

/**
 * What the user did with a listing, a gallery or a strip.
 */
enum class Action {
    /**
     * Events send these by name, so renaming a constant changes the tracked action string.
     */
    SWIPE,
    SEE_DETAILS,
    VIEWED,
    RENDERED
}
