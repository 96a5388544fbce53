package com.jalderex.scheduler.data.model

/**
 * Listing address of an appointment; toString gives the street line shown on screen, for example
 * "Rua A, 12".
 */
data class Address(
    val street: String?,
    val streetNumber: String?,
    val neighborhood: String?
) {
    /**
     * Null parts are skipped, so a street alone gives "Rua A". The neighborhood is never shown.
     */
    override fun toString(): String = listOfNotNull(street, streetNumber).joinToString(", ")
}
