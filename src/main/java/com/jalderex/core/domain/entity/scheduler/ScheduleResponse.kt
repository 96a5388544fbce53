/*
 * Wraps one id as a String, whereas Result.id is a Long.
 */
package com.jalderex.core.domain.entity.scheduler

data class ScheduleResponse(val id: String)
