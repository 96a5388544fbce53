/*
 * Adapts a plain error callback to the CrashReporter interface, passing each logged throwable
 * straight to it.
 */
package com.project.vivareal.analytics

import com.brimeria.analytics.config.report.CrashReporter

internal class CrashReporterImpl(
    private val logError: (Throwable) -> Unit
) : CrashReporter {
    override fun logException(throwable: Throwable) {
        logError(throwable)
    }
}
