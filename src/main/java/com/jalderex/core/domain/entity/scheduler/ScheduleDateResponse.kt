/*
 * Wraps a list of dates, each kept as an unparsed string.
 */
package com.jalderex.core.domain.entity.scheduler

data class ScheduleDateResponse(
    val dates: List<String>
)
