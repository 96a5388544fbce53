/*
 * Every constant's value string equals its own name, e.g. STREET has value "STREET", so value and
 * name agree.
 */
package com.jalderex.madmetrics.model.consumers

/**
 * Kind of autocomplete suggestion.
 */
enum class SuggestionSubject(val value: String) {
    ACCOUNT("ACCOUNT"),
    CITY("CITY"),
    CONDOMINIUM("CONDOMINIUM"),
    LOCATION("LOCATION"),
    MY_LOCATION("MY_LOCATION"),
    NEIGHBORHOOD("NEIGHBORHOOD"),
    NONE("NONE"),
    POINT_OF_INTEREST("POINT_OF_INTEREST"),
    STATE("STATE"),
    STREET("STREET")
}
