/*
 * Maps publication-type strings to enum constants. fromValue looks a string up by constant name
 * and returns NONE for any string that names no constant.
 */
package com.project.vivareal.core.model

enum class PublicationType(val value: String) {
    PREMIUM("PREMIUM"),
    SUPER_PREMIUM("SUPER_PREMIUM"),
    STANDARD("STANDARD"),
    PREMIERE_1("PREMIERE_1"),
    PREMIERE_2("PREMIERE_2"),
    PREMIERE_3("PREMIERE_3"),
    NONE("");

    companion object {
        fun fromValue(value: String): PublicationType {
            return try {
                valueOf(value)
            } catch (e: Exception) {
                return NONE
            }
        }
    }
}
