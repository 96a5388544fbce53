package com.jalderex.scheduler.features.schedule.model

/**
 * One time slot of a day: time as "H:mm" and whether it can still be booked.
 */
data class TimeItem(
    val time: String,
    val available: Boolean
)
