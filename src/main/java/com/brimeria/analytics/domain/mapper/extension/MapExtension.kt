/*
 * Converts analytics parameter maps to string values, either cut to length limits or stringified
 * as they are.
 */
package com.brimeria.analytics.domain.mapper.extension

import com.brimeria.analytics.domain.exception.InvalidParamsException

internal fun Map<String, Any?>.truncateEntries(
    maxKeyLength: Int,
    maxValueLength: Int,
    avoidNulls: Boolean = true,
): MutableMap<String, String?> {
    if (maxKeyLength < 2 || maxValueLength < 2) {
        throw InvalidParamsException("Key and value length should be >= 2")
    }

    return entries.associate {
        val key = it.key.take(maxKeyLength)
        // Nulls become "" unless avoidNulls is false; truncated keys that collide keep the last
        // entry.
        val value = it.value?.toString()?.take(maxValueLength) ?: if (avoidNulls) "" else null

        key to value
    }.toMutableMap()
}

internal fun Map<String, Any?>.stringifyValues(): MutableMap<String, String> {
    // A null value becomes the text "null".
    return entries.associate { it.key to it.value.toString() }.toMutableMap()
}
