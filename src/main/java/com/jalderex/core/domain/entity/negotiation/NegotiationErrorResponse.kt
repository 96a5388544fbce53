/*
 * Pairs a failure code with its message, and extends Throwable so it can be thrown.
 */
package com.jalderex.core.domain.entity.negotiation

data class NegotiationErrorResponse(
    val code: String,
    val error: String
): Throwable()
