/*
 * Neither method catches Jackson failures. MapFileStorage catches them and deletes the entry
 * concerned.
 */
package com.brimeria.analytics.data.repository.local.serializer

import com.brimeria.analytics.data.repository.local.model.EventData
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * Converts stored events to and from JSON text with the SDK's ObjectMapper.
 */
internal class JacksonSerializer(private val objectMapper: ObjectMapper) {

    /**
     * The exception is declared for Java callers, since Kotlin has no checked exceptions.
     */
    @Throws(JsonProcessingException::class)
    fun serialize(obj: EventData): String = objectMapper.writeValueAsString(obj)

    /**
     * Null is returned when the stored text is the JSON literal null.
     */
    @Throws(JsonProcessingException::class)
    fun deserialize(jsonString: String): EventData? =
        objectMapper.readValue(jsonString, EventData::class.java)
}
