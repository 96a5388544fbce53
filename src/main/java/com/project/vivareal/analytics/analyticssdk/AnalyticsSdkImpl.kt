package com.project.vivareal.analytics.analyticssdk

import android.content.Context
import com.brimeria.analytics.contract.AnalyticsContract
import com.project.vivareal.analytics.CrashReporterImpl

internal class AnalyticsSdkImpl(
    private val analyticsContract: AnalyticsContract,
    private val context: Context
) : AnalyticsSdk {

    /**
     * Errors the SDK reports from setup onward are routed to logError through the crash reporter.
     */
    override fun initialize(logError: (Throwable) -> Unit) {
        val crashReporter = CrashReporterImpl(logError)
        analyticsContract.initialize { crashReporter.logException(it) }
    }

}
