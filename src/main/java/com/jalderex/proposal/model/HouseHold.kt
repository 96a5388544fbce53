/*
 * Maps household types to Portuguese labels.
 */
package com.jalderex.proposal.model

enum class HouseHold(val value: String) {
    FAMILY("Família"),
    FRIENDS("Amigos"),
    ALONE("Sozinho");

    companion object {
        /**
         * Returns the constant's name, not its label, and an unmatched label yields "ALONE".
         */
        fun fromValue(value: String): String {
            return values().find { type ->
                type.value == value
            }?.toString() ?: ALONE.toString()
        }
    }
}
