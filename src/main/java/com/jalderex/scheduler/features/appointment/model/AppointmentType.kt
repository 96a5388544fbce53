package com.jalderex.scheduler.features.appointment.model

/**
 * Which appointments a list shows: upcoming ones waiting for confirmation, upcoming approved ones,
 * or past confirmed ones.
 */
enum class AppointmentType {
    PENDING,
    APPROVED,
    /**
     * Matches what the domain marks COMPLETED: confirmed and already past.
     */
    PREVIOUS
}
