/*
 * Abstraction for reporting caught exceptions as non-fatal crashes.
 */
package com.jalderex.analytics.provider.config.report

interface CrashReporter {
    fun logException(throwable: Throwable)
}
