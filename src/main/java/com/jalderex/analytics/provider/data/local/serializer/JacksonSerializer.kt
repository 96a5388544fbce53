package com.jalderex.analytics.provider.data.local.serializer

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.jalderex.analytics.provider.model.EventData

/**
 * Default serializer: EventData to and from JSON using its JsonProperty names; unknown keys are
 * ignored when reading.
 */
class JacksonSerializer : Serializer<EventData> {

    /**
     * Unknown keys are skipped, so stored JSON that has extra fields still reads.
     */
    private val mapper = ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    override fun serialize(obj: EventData): String = mapper.writeValueAsString(obj)

    /**
     * Jackson throws on malformed JSON rather than returning null.
     */
    override fun deserialize(jsonString: String): EventData? =
        mapper.readValue(jsonString, EventData::class.java)
}
