package com.jalderex.scheduler.features.schedule.model

import com.jalderex.scheduler.data.model.Day
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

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
            val calendar = Calendar.getInstance().apply { time = day.date }
            // A day can be picked when at least one of its slots is free; the label is the short
            // week day name of the device locale.
            return object : DateItem() {
                override val isAvailable = day.slots.any { it.available }
                override val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                override val date = day.date
                override val slots = day.slots
                override val label = SimpleDateFormat("EEE", Locale.getDefault()).format(day.date)
            }
        }
    }
}
