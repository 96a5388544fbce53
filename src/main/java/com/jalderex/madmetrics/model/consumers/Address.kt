/*
 * Address sent in event payloads. Filter and ListingRenderedEvent both nest it through toMap, and
 * NormalizedAddress reuses the same map.
 */
package com.jalderex.madmetrics.model.consumers

/**
 * An address as the user searched or the listing shows it.
 */
data class Address(
    val zone: String?,
    val city: String?,
    val state: String?,
    val street: String?,
    val country: String? = null,
    val complement: String? = null,
    val neighborhood: String?,
    val streetNumber: String? = null
) {
    /**
     * All eight keys are always present, with nulls kept. streetNumber is sent as street_number.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "zone" to zone, "city" to city, "state" to state, "street" to street, "country" to country,
        "complement" to complement, "neighborhood" to neighborhood, "street_number" to streetNumber
    )
}
