/*
 * String extensions that parse ISO zoned date-time text and numeric text. The date parsers catch
 * any parse failure, pass it to ErrorHandler.recordException and return null instead of throwing.
 */
package com.project.vivareal.core.npv.extensions

import com.project.vivareal.core.common.ErrorHandler
import java.util.Calendar
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * The offset in the text is kept, so "2020-01-01T10:00:00-03:00" becomes 13:00 UTC.
 */
fun String.toCalendar(): Calendar? =
    runCatching {
        // The text must carry an offset or zone; plain "2020-01-01T10:00:00" fails here and yields
        // null.
        ZonedDateTime.parse(this, DateTimeFormatter.ISO_ZONED_DATE_TIME)
    }.getOrElse {
        ErrorHandler.recordException(it)
        null
    }?.toInstant()?.toEpochMilli()?.let {
        Calendar.getInstance().apply {
            timeInMillis = it
        }
    }

fun String?.toDoubleOrZero(): Double {
    return if (this.isNullOrEmpty()) {
        0.0
    } else
        this.toDouble()
}

/**
 * Parses with the zoned formatter but keeps only the wall-clock fields, dropping the offset, so
 * "2020-01-01T10:00:00-03:00" becomes 10:00, unlike toCalendar.
 */
fun String.toLocalDateTime() = runCatching {
    LocalDateTime.parse(this, DateTimeFormatter.ISO_ZONED_DATE_TIME)
}.getOrElse {
    ErrorHandler.recordException(it)
    null
}
