/*
 * Helpers for unit subtype filtering and for comma-joining integer lists.
 */
package com.project.vivareal.core.ext

private const val COMMA_SEPARATOR = ","

/**
 * A list holding only "UnitSubType_NONE" becomes empty; null and all other lists pass through
 * unchanged.
 */
fun List<String>?.getUnitSubType(): List<String>? =
    if (this?.size == 1 && this.first() == "UnitSubType_NONE") {
        emptyList()
    } else {
        this
    }

/**
 * Joins with no spaces: [1, 2, 3] gives "1,2,3".
 */
fun List<Int>.joinToString() =
    joinToString(COMMA_SEPARATOR)
