/*
 * States a schedule card can be in; ScheduleDataLoaded holds a nullable pair shaped like
 * getSchedules' result.
 */
package com.jalderex.rentalsscheduler.models

public sealed class CardState {

    public object Loading : CardState()

    public data class ScheduleDataLoaded(public val scheduleData: Pair<String?, String?>?) : CardState()

    public object Initial : CardState()

    public object UserNotLogged : CardState()

    public data class UserScheduleState(public val hasSchedule: Boolean) : CardState()
}
