/*
 * The message override stands in for Throwable's own message, which stays null here.
 */
package com.jalderex.core.domain.entity.scheduler.exception

data class SchedulerIOException(
    override val message: String?
) : Throwable()
