/*
 * As a data class, any two instances with equal messages compare equal.
 */
package com.jalderex.core.domain.entity.scheduler.exception

data class NegotiationAlreadyCanceledException(
    override val message: String?
) : Throwable()
