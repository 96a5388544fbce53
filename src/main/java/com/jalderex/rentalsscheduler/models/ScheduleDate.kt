/*
 * One day as display strings plus the time strings offered on it.
 */
package com.jalderex.rentalsscheduler.models

import android.content.Context
import com.jalderex.R

public data class ScheduleDate(
    public val day: String,
    public val month: String,
    public val monthNumber: String,
    public val year: String,
    public val dayOfWeek: String,
    public val dayOfWeekInitialFirstThreeChars: String,
    public val times: List<String>
) {

    /**
     * Passes dayOfWeek, day and month to the schedule_full_date format, in that order.
     */
    public fun formatFullDate(context: Context): String =
        context.getString(R.string.schedule_full_date, dayOfWeek, day, month)
}
