package com.jalderex.chat

/**
 * Where a conversation was opened from.
 */
enum class OriginType {
    /**
     * A single entry, so a `when` over it needs no else branch.
     */
    LIST
}
