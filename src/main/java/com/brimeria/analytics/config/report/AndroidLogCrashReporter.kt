/*
 * Reports exceptions by logging them at error level under the AnalyticsSdk tag.
 */
package com.brimeria.analytics.config.report

import timber.log.Timber

internal class AndroidLogCrashReporter : CrashReporter {

    override fun logException(throwable: Throwable) {
        Timber.tag("AnalyticsSdk").e(throwable)
    }
}
