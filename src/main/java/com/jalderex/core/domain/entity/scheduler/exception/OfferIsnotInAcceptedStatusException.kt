/*
 * The generated data-class toString prints the class name together with its message field.
 */
package com.jalderex.core.domain.entity.scheduler.exception

data class OfferIsnotInAcceptedStatusException(
    override val message: String?
) : Throwable()
