/*
 * Converts a T to a JSON string and back, declaring Jackson processing errors for both.
 */
package com.jalderex.analytics.provider.data.local.serializer

import com.fasterxml.jackson.core.JsonProcessingException

interface Serializer<T> {
    @Throws(JsonProcessingException::class)
    fun serialize(obj: T): String

    @Throws(JsonProcessingException::class)
    fun deserialize(jsonString: String): T?
}
