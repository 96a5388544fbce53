package com.github.midatro.advancedrecyclerview.core.enums

/**
 * How many rows a RecyclerAdapter lets the user select.
 */
enum class ChoiceMode {
    /**
     * NONE means no row can be selected; SINGLE allows at most one.
     */
    NONE,
    SINGLE,
    MULTIPLE
}
