package com.jalderex.rentalsscheduler.ui.extension

import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * This extension method is responsible to convert a [String] in ISO format to a date on day/month/year format.
 */
internal val String.formatDateDayMonthYear: String
    get() = OffsetDateTime.parse(this).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))

/**
 * This extension method is responsible to format a [OffsetDateTime] in [DateTimeFormatter] with format of day full
 *
 * @return a [String] containing the formatted day with format "dd"
 */
internal val OffsetDateTime.formatDayOfMonth: String
    get() {
        // Pattern "dd" zero-pads, so the 5th of a month gives "05", not "5".
        val dayFormatter = DateTimeFormatter.ofPattern("dd")
        return this.format(dayFormatter)
    }

/**
 * This extension method is responsible to format a [OffsetDateTime] in [DateTimeFormatter] with format of
 * day of week full
 *
 * @return a [String] containing the formatted day of week with format "EEEE"
 */
internal val OffsetDateTime.formatDayOfWeekFull: String
    get() {
        val dayOfWeekFormatter = DateTimeFormatter.ofPattern("EEEE")
        return this.format(dayOfWeekFormatter)
    }

/**
 * This extension method is responsible to format a [OffsetDateTime] in [DateTimeFormatter] with format of
 * day of week short
 *
 * @return a [String] containing the formatted day of week with format "EEE"
 */
internal val OffsetDateTime.formatDayOfWeekShort: String
    get() {
        // "EEE" yields the locale's short weekday name; it is capitalized with the current locale
        // because some locales produce it lowercase.
        val dayOfWeekFormatter = DateTimeFormatter.ofPattern("EEE")
        return this.format(dayOfWeekFormatter).capitalize(Locale.current)
    }

/**
 * This extension method is responsible to format a [OffsetDateTime] in [DateTimeFormatter] with format of
 * month number
 *
 * @return a [String] containing the formatted month as number with format "MM"
 */
internal val OffsetDateTime.formatMonthNumber: String
    get() {
        // "MM" zero-pads the month, so March gives "03".
        val monthNumberFormatter = DateTimeFormatter.ofPattern("MM")
        return this.format(monthNumberFormatter)
    }

/**
 * This extension method is responsible to format a [OffsetDateTime] in [DateTimeFormatter] with format of
 * month full name
 *
 * @return a [String] containing the formatted month full name with format "MMMM"
 */
internal val OffsetDateTime.formatMonthName: String
    get() {
        // "MMMM" uses the formatter's default locale, so the month name follows the device
        // language.
        val monthNameFormatter = DateTimeFormatter.ofPattern("MMMM")
        return this.format(monthNameFormatter)
    }

/**
 * This extension method is responsible to convert a string date on ISO format to time on format HH:mm.
 *
 * @return a String on format HH:mm
 */
internal val String.formatTime: String
    get() = OffsetDateTime.parse(this).format(
        DateTimeFormatter.ofPattern("HH:mm")
    )

/**
 * This extension method is responsible to format a [OffsetDateTime] in [DateTimeFormatter] on format "yyyy-MM-dd"
 *
 * @return a [String] containing the formatted date with format "yyyy-MM-dd"
 */
internal val OffsetDateTime.formatIsoDate: String
    get() {
        // "yyyy-MM-dd" formats the offset date's local date, so the day follows the value's own
        // offset rather than the device time zone.
        val isoDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        return this.format(isoDateFormatter)
    }
