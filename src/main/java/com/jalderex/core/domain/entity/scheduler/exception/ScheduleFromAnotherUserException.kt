/*
 * Catch blocks can match on this type, and the creator supplies the message text.
 */
package com.jalderex.core.domain.entity.scheduler.exception

data class ScheduleFromAnotherUserException(
    override val message: String?
) : Throwable()
