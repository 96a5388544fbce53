package com.jalderex.scheduler.data.model

/**
 * Part a participant plays in an appointment.
 */
enum class Role {
    /**
     * A participant's part in one appointment, unlike RoleType, the signed-in user's side.
     */
    PUBLISHER,
    CONSUMER,
    OWNER
}
