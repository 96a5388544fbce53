/*
 * Base for analytics events: subclasses supply name, type, version, page category and two property
 * maps. buildPayload merges the maps, and baseFields wraps common metadata around them.
 * variationName is the only mutable field and is read whenever baseFields is built.
 */
package com.jalderex.madmetrics.events.common

import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.session.randomUUID

abstract class Event {
    var variationName:String = ""

    abstract val eventVersion: EventVersion

    abstract val type: String
    abstract val name: String

    abstract val pageCategory: PageCategory

    abstract val properties: Map<String, Any?>?

    abstract val extraProperties: Map<String, Any?>?

    fun buildPayload(): Map<String, Any?>? {
        val map = mutableMapOf<String, Any?>()
        properties?.let { map.putAll(it) }
        // Added after properties, so on a duplicate key the extra value wins; if both maps are
        // null or empty the payload is null.
        extraProperties?.let { map.putAll(it) }
        return if (map.isEmpty()) null else map
    }

    /**
     * Recomputed on each read, so every access calls createEventId and gets a new random suffix.
     */
    val baseFields: Map<String, Any?>
        get() = mapOf(
            "name" to name,
            "type" to type,
            "event_version" to "$eventVersion",
            "page_category" to pageCategory.value,
            "page_url" to pageCategory.value,
            "referer_url" to pageCategory.value,
            "experiment_id" to "",
            "variation_name" to variationName,
            "event_id" to createEventId()
        )

    // Kebab-cased event name followed by the first six characters of a random UUID
    fun createEventId() =
        "${name.split("(?<!^)(?=[A-Z])".toRegex()).joinToString("-").lowercase()}-${randomUUID().subSequence(0, 6)}"

}
