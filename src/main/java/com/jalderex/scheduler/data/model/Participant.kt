package com.jalderex.scheduler.data.model

/**
 * One person taking part in an appointment and the part they play in it.
 */
data class Participant(
    val role: Role?,
    val user: User?
)
