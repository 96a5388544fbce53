package com.project.vivareal.core.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.project.vivareal.core.net.responses.SearchLocationResult
import com.project.vivareal.pojos.SearchLocationList
import java.lang.reflect.Type

/**
 * Reads location suggestions grouped by kind, {"<group>": {"maxScore": 0.9, "locationList": [...]}},
 * into one SearchLocationList per group, in the server's order, each named by its key.
 */
class SearchLocationListDeserializer : JsonDeserializer<SearchLocationResult> {
    /**
     * json must be an object; asJsonObject throws for an array or primitive. An empty object gives
     * a result with no lists.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SearchLocationResult =
        SearchLocationResult(json.asJsonObject.entrySet().map { (group, value) ->
            context.deserialize<SearchLocationList>(value, SearchLocationList::class.java).apply { this.group = group }
        })
}
