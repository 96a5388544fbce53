package com.jalderex.core.domain.entity.scheduler

/**
 * Neither field reaches Throwable, so message stays null; read code and error instead.
 */
data class SchedulerErrorResponse(
    val code: String,
    val error: String
) : Throwable()
