package com.project.vivareal.core.enums

/**
 * A listing is either a development (new building) or a used property; [type] is the API's text.
 */
enum class ListingType(val type: String) {
    /**
     * type equals the constant's name, so either can match the API text.
     */
    DEVELOPMENT("DEVELOPMENT"),
    USED("USED")
}
