package com.jalderex.scheduler.features.confirmation.ui

import android.content.Context
import android.text.format.DateFormat
import java.util.Date

/**
 * Uses the device locale and user date settings from the context.
 */
internal fun Date.formatLongDate(context: Context): String = DateFormat.getLongDateFormat(context).format(this)

/**
 * Follows the user's 12/24-hour setting.
 */
internal fun Date.formatTime(context: Context): String = DateFormat.getTimeFormat(context).format(this)
