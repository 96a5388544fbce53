/*
 * Maps text to a tier case-insensitively, falling back to NO_TIER for null, empty or unknown
 * input.
 */
package com.project.vivareal.core.mainlist.model

import java.util.Locale

enum class Tier(val value: String) {
    GOLD("GOLD"),
    PLATINUM("PLATINUM"),
    DIAMOND("DIAMOND"),
    NO_TIER("NO TIER");

    companion object {
        fun parse(string: String?): Tier {
            return try {
                // Matches case names, not value strings.
                Tier.valueOf(string?.uppercase(Locale.ROOT) ?: "")
            } catch (e: Exception) {
                NO_TIER
            }
        }
    }
}
