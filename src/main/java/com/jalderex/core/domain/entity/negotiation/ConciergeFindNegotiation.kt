/*
 * Holds a total count and a results list typed only as Any, so readers must cast the elements.
 */
package com.jalderex.core.domain.entity.negotiation

data class ConciergeFindNegotiation(
    val total: Int,
    val results: List<Any>
)
