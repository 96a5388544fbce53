package com.jalderex.core.domain.entity.scheduler

/**
 * Neither field reaches Throwable, so message stays null; the server text is in error.
 */
data class SchedulerErrorResponse(
    val code: String,
    val error: String
) : Throwable()
