package com.jalderex.scheduler.data.model

/**
 * Status of an appointment. COMPLETED is never sent by the server: the domain sets it on confirmed
 * appointments whose date has passed.
 */
enum class StatusType {
    SCHEDULED,
    CONFIRMED,
    /**
     * Set only by the domain, so anything reading server statuses must not expect it.
     */
    COMPLETED,
    CANCELED
}
