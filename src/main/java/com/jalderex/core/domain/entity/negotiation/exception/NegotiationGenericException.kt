/*
 * Throwable whose only property is its nullable message, so equality compares messages.
 */
package com.jalderex.core.domain.entity.negotiation.exception

data class NegotiationGenericException(override val message: String?) : Throwable()
