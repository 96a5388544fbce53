/*
 * Carries a list of Result entries alongside a separately stored total count.
 */
package com.jalderex.core.domain.entity.scheduler

data class GetScheduleResponse(
	val results: List<Result>,
	val total: Int
)
