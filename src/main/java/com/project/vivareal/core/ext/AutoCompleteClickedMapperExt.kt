/*
 * Turns a chosen autocomplete SearchLocation into an AutocompleteClickedEvent. The event carries
 * the screen's page category, the typed input, the location's string form and a SuggestionSubject
 * taken from the location's type string.
 */
package com.project.vivareal.core.ext

import com.jalderex.madmetrics.events.consumers.autocomplete.AutocompleteClickedEvent
import com.jalderex.madmetrics.model.consumers.SuggestionSubject
import com.project.vivareal.core.enums.Screen
import com.project.vivareal.pojos.SearchLocation

/**
 * Each type string below is compared with SearchLocation.type and maps to the SuggestionSubject
 * constant of the same meaning.
 */
private val STREET = "street"
private val NEIGHBORHOOD = "neighborhood"
private val CITY = "city"
private val STATE = "state"
private val LOCATION = "location"
private val MY_LOCATION = "my_location"
private val POINT_OF_INTEREST = "poi"
private val CONDOMINIUM = "condominium"
private val ACCOUNT = "account"

/**
 * A null input is sent as an empty string.
 */
fun SearchLocation.toAutocompleteClickedEvent(
    screen: Screen,
    input: String?
) = AutocompleteClickedEvent(
    screen.toPageCategory(),
    input.orEmpty(),
    this.toStringLocation(),
    this.toSuggestionSubject()
)

/**
 * Matching uses exact, case-sensitive string equality, so "Street", "zip" or a null type all fall
 * through to SuggestionSubject.NONE.
 */
fun SearchLocation.toSuggestionSubject() =
    when (this.type) {
        ACCOUNT -> SuggestionSubject.ACCOUNT
        STREET -> SuggestionSubject.STREET
        POINT_OF_INTEREST -> SuggestionSubject.POINT_OF_INTEREST
        CITY -> SuggestionSubject.CITY
        STATE -> SuggestionSubject.STATE
        NEIGHBORHOOD -> SuggestionSubject.NEIGHBORHOOD
        MY_LOCATION -> SuggestionSubject.MY_LOCATION
        LOCATION -> SuggestionSubject.LOCATION
        CONDOMINIUM -> SuggestionSubject.CONDOMINIUM
        else -> SuggestionSubject.NONE
    }
