/*
 * A throwable with a caller-set message, and copy can make a variant with new text.
 */
package com.jalderex.core.domain.entity.scheduler.exception

data class TooEarlyScheduleDateException(
    override val message: String?
) : Throwable()
