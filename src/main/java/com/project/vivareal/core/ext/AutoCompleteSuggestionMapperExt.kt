/*
 * Builds the suggestion-list event. A null list gives an empty location list, a null input gives
 * an empty string, and the third argument is always null.
 */
package com.project.vivareal.core.ext

import com.jalderex.madmetrics.events.consumers.autocomplete.AutocompleteSuggestionEvent
import com.project.vivareal.core.enums.Screen
import com.project.vivareal.pojos.SearchLocation

fun List<SearchLocation>?.toAutocompleteSuggestionEvent(
    screen: Screen,
    input: String?

    ) = AutocompleteSuggestionEvent(
    input.orEmpty(),
    this?.map { it.toStringLocation() }.orEmpty(),
    null,
    screen.toPageCategory()
)
