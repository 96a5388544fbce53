package com.jalderex.core.domain.entity

/**
 * Kind of a location suggestion; [value] is the raw type text stored and compared by the app
 * (see String.toLocationSuggestionType, which falls back to NONE).
 */
enum class LocationSuggestionType(val value: String) {
    MAP("map"),
    MY_LOCATION("my_location"),
    ACCOUNT("account"),
    CITY("city"),
    NEIGHBORHOOD("neighborhood"),
    STREET("street"),
    STATE("state"),
    /**
     * The constant is plural but its stored value is "poi", singular.
     */
    POIS("poi"),
    CONDOMINIUM("condominium"),
    NONE("none"),
}
