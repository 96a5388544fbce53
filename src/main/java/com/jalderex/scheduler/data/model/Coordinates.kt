package com.jalderex.scheduler.data.model

/**
 * A map point of an appointment (the visit point or the address point).
 */
data class Coordinates(
    val lat: Double?,
    val lon: Double?
)
