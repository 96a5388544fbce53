package com.jalderex.analytics.provider.config.report

import android.util.Log

/**
 * Default reporter: writes the exception to the Android log. It uses Log rather than Timber, since
 * CrashReportingTree forwards Timber throwables back to this reporter.
 */
class AndroidLogger : CrashReporter {

    /**
     * Uses Log directly; going through Timber would route the throwable back to this reporter.
     */
    override fun logException(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    private companion object {
        const val TAG = "Analytics-Provider"
    }
}
