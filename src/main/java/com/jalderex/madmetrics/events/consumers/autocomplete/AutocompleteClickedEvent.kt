/*
 * Click event for choosing an autocomplete suggestion, recorded at version 5 on a page category
 * the caller gives, with the typed input, the chosen suggestion and its subject.
 */
package com.jalderex.madmetrics.events.consumers.autocomplete

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.consumers.SuggestionSubject

class AutocompleteClickedEvent(
    override val pageCategory: PageCategory,
    private val input: String,
    private val suggestion: String,
    private val subject: SuggestionSubject,
)
    : Event() {

    override val name = "AutocompleteClicked"
    override val type = "CLICK"
    override val eventVersion: EventVersion = EventVersion(5)

    override val properties: Map<String, Any?>? get() =
        mapOf(
            "input" to input,
            "suggestion" to suggestion,
            "subject" to subject.value.lowercase()
        )

    override val extraProperties: Map<String, Any?>? get() = null
}
