/*
 * Outcomes of the scheduling flow: loading, navigation targets carrying dates or booking details,
 * and separate error states for fetching dates, sending and cancelling.
 */
package com.jalderex.rentalsscheduler.models

public sealed class ScheduleState {
    /**
     * Entries of schedulerDate may be null.
     */
    public data class GoToSelectDateScreen(public val schedulerDate: List<ScheduleDate?>, val userInfo: UserInfo) : ScheduleState()
    public object SendSchedulerError : ScheduleState()
    public object FetchDatesError : ScheduleState()
    public object ScheduleDateEmpty : ScheduleState()
    public object CancelError : ScheduleState()
    public object Loading : ScheduleState()
    public data class GoToSchedulerInfo(public val info: SendScheduleInfo) : ScheduleState()
    public object SuccessCancel : ScheduleState()
}
