/*
 * Maps a Screen to its analytics PageCategory. Only RESULT_PAGE and FILTER have a match; every
 * other screen yields NONE.
 */
package com.project.vivareal.core.ext

import com.jalderex.madmetrics.model.common.PageCategory
import com.project.vivareal.core.enums.Screen

fun Screen.toPageCategory(): PageCategory {
    return when (this) {
        Screen.RESULT_PAGE -> PageCategory.RESULT_PAGE
        Screen.FILTER -> PageCategory.FILTER_PAGE
        else -> PageCategory.NONE
    }
}
