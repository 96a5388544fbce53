/*
 * Overrides Throwable's message, so getMessage returns exactly the constructor text, possibly
 * null.
 */
package com.jalderex.core.domain.entity.scheduler.exception

data class DateAlreadyScheduledException(
    override val message: String?
) : Throwable()
