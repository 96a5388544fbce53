/*
 * Maps the search API's status text to a constant, and each constant to a string resource for its
 * short label.
 */
package com.project.vivareal.core.enums

import androidx.annotation.StringRes
import com.project.vivareal.core.R

/**
 * A development's construction stage, as the search API names it.
 */
enum class BuildingStatus(@StringRes private val shortName: Int) {
    BUILT(R.string.building_status_built),
    UNDER_CONSTRUCTION(R.string.building_status_under_construction),
    PLAN_ONLY(R.string.building_status_plan_only);

    @StringRes
    fun shortNameResId(): Int = shortName

    companion object {
        /**
         * valueOf throws IllegalArgumentException for any text not exactly one of the three names,
         * case included.
         */
        @JvmStatic
        fun from(status: String): BuildingStatus = valueOf(status)
    }
}
