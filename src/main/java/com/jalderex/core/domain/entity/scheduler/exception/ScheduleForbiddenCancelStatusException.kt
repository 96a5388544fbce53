/*
 * A throwable whose only state is the message given at construction.
 */
package com.jalderex.core.domain.entity.scheduler.exception

data class ScheduleForbiddenCancelStatusException(
    override val message: String?
) : Throwable()
