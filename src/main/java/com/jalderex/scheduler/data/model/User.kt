package com.jalderex.scheduler.data.model

/**
 * The signed-in user, set by the host with Scheduler.setUser; also the user of a participant.
 */
data class User(
    val id: String,
    val name: String,
    val role: RoleType
)
