@file:JvmName("ConfirmationViewModelKt")

package com.jalderex.scheduler.features.confirmation.viewModel

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Format sent in the booking request; it delegates to formatIsoTimestamp.
 */
fun Date.toIsoTimestamp(): String {
    return this.formatIsoTimestamp()
}

/**
 * A new formatter is built per call. It uses the device time zone, and Z writes the offset without
 * a colon, for example "-0300".
 */
fun Date.formatIsoTimestamp(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").run {
    format(this@formatIsoTimestamp)
}
