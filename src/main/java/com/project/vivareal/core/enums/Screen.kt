package com.project.vivareal.core.enums

/**
 * Screens a search or a listing can be reached from; [value] is the page source sent with events.
 */
enum class Screen(val value: String) {
    /**
     * value is kept apart from the name, so renaming a constant leaves it.
     */
    RESULT_PAGE("RESULT_PAGE"),
    FILTER("FILTER"),
    DISCOVER("DISCOVER")
}
