package com.jalderex.scheduler.data.model

import com.jalderex.scheduler.features.schedule.model.TimeItem
import java.util.Date

/**
 * One day of the available-slots response: its date (midnight) and every time slot of it, free or
 * busy.
 */
data class Day(
    val date: Date,
    val slots: List<TimeItem>
)
