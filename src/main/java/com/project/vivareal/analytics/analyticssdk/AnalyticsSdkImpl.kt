package com.project.vivareal.analytics.analyticssdk

import android.content.Context
import com.brimeria.analytics.contract.AnalyticsContract
import com.project.vivareal.analytics.CrashReporterImpl

internal class AnalyticsSdkImpl(
    private val analyticsContract: AnalyticsContract,
    private val context: Context
) : AnalyticsSdk {

    /**
     * The reporter is set inside the initialize block, so crash reports are routed to logError
     * from setup onward.
     */
    override fun initialize(logError: (Throwable) -> Unit) {
        analyticsContract.initialize {
            crashReporter = CrashReporterImpl(logError)
        }
    }

}
