/*
 * Built through Throwable's no-argument constructor, so only the message is set and no cause.
 */
package com.jalderex.core.domain.entity.scheduler.exception

data class OfferIsNotAllowedException(
    override val message: String?
) : Throwable()
