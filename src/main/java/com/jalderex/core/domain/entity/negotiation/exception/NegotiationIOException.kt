/*
 * Throwable carrying a nullable message; as a data class, equality compares that message.
 */
package com.jalderex.core.domain.entity.negotiation.exception

data class NegotiationIOException(override val message: String?) : Throwable()
