/*
 * Date arithmetic for elapsed days.
 */
package com.project.vivareal.core.ext

import java.util.Date

/**
 * Counts whole 24-hour blocks between the two instants, truncated toward zero: 36 hours apart
 * gives 1, and a later otherDate gives a negative value.
 */
fun Date.daysDiffBetween(otherDate: Date): Long {
    val difference = this.time - otherDate.time
    val secondsInMilli: Long = 1000
    val minutesInMilli = secondsInMilli * 60
    val hoursInMilli = minutesInMilli * 60
    val daysInMilli = hoursInMilli * 24
    return difference / daysInMilli
}
