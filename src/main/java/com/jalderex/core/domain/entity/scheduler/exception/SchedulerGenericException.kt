/*
 * Wraps a nullable message string, and equality and hashCode depend on that message alone.
 */
package com.jalderex.core.domain.entity.scheduler.exception

data class SchedulerGenericException(
    override val message: String?
) : Throwable()
