/*
 * Receives exceptions for reporting; implementations decide where each throwable goes.
 */
package com.brimeria.analytics.config.report

interface CrashReporter {
    fun logException(throwable: Throwable)
}
