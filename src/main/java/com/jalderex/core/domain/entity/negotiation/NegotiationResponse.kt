/*
 * Holds untyped results as a List<Any> alongside a separate Long total.
 */
package com.jalderex.core.domain.entity.negotiation

data class NegotiationResponse(
    val results: List<Any>,
    val total: Long
)
