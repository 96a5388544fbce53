package com.jalderex.madmetrics.model.consumers

/**
 * The same address fields, in the normalised form the event schema keeps beside the raw one.
 */
data class NormalizedAddress(
    val zone: String?,
    val city: String?,
    val state: String?,
    val street: String?,
    val country: String?,
    val complement: String?,
    val neighborhood: String?,
    val streetNumber: String?
) {
    /**
     * Goes through Address.toMap, so both forms share one key set. Changing the Address keys
     * changes these too.
     */
    fun toMap(): Map<String, Any?> = Address(zone, city, state, street, country, complement, neighborhood, streetNumber).toMap()
}
