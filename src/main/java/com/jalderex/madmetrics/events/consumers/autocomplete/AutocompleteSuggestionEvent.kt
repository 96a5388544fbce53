/*
 * Pageview event logged when autocomplete suggestions are shown, at version 5, carrying the typed
 * input, the suggestion list and an optional subject.
 */
package com.jalderex.madmetrics.events.consumers.autocomplete

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.consumers.SuggestionSubject

class AutocompleteSuggestionEvent(
    private val input: String,
    private val suggestions : List<String>,
    private val subject: SuggestionSubject?,
    screen: PageCategory,
) : Event() {

    override val name = "AutocompleteSuggestion"
    override val type = "PAGEVIEW"
    override val pageCategory: PageCategory = screen
    override val eventVersion: EventVersion = EventVersion(5)

    override val properties: Map<String, Any?>? get() {
            // A null subject is sent as an empty string, and here the subject value keeps its
            // case; the suggestion list goes into the map as is.
            return mapOf(
                "input" to input,
                "suggestions" to suggestions,
                "subject" to (subject?.value ?: "")
            )
        }

    override val extraProperties: Map<String, Any?>? get() = null
}
