package com.brimeria.analytics.config.report

/**
 * Receives throwables for reporting.
 */
internal interface CrashReporter {
    fun logException(throwable: Throwable)
}
