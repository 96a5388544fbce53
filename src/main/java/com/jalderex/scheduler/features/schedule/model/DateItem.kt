package com.jalderex.scheduler.features.schedule.model

import com.jalderex.scheduler.data.model.Day
import java.util.Calendar
import java.util.Date

/**
 * Each date exposes its own slots, so picking a date needs no further lookup.
 */
abstract class DateItem {

    abstract val isAvailable: Boolean

    abstract val dayOfMonth: Int

    abstract val date: Date

    abstract val slots: List<TimeItem>

    abstract val label: String

    companion object {
        fun fromDay(day: Day): DateItem {
            Calendar.getInstance()
            // No item can be built from a day here; this always fails.
            throw NullPointerException()
        }
    }
}
