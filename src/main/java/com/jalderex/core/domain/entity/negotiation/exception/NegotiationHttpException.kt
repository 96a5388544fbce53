/*
 * Built from a parsed error response whose code matches no specific exception.
 */
package com.jalderex.core.domain.entity.negotiation.exception

data class NegotiationHttpException(override val message: String?) : Throwable()
