package com.jalderex.core.domain.entity.scheduler.exception

/**
 * The same visit was already scheduled (server code SCH009).
 */
data class DuplicatedScheduleException(
    override val message: String?
) : Throwable()
