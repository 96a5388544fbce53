/*
 * Screen states for the schedule: days to show, a loading marker, or an error with a message and
 * an optional retry callback.
 */
package com.jalderex.scheduler.features.schedule

import com.jalderex.scheduler.base.BaseState
import com.jalderex.scheduler.features.schedule.model.DateItem

sealed class ScheduleState : BaseState() {

    data class Data(val days: List<DateItem>) : ScheduleState()

    object Loading : ScheduleState()

    data class Error(val error: Throwable, val message: String, val callback: (() -> Unit)?) : ScheduleState()
}
