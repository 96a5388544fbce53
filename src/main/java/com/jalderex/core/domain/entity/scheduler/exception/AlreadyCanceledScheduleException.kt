/*
 * Carries a nullable, caller-supplied message as a throwable with no cause attached.
 */
package com.jalderex.core.domain.entity.scheduler.exception

data class AlreadyCanceledScheduleException(
    override val message: String?
) : Throwable()
