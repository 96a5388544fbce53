/*
 * Timber tree that forwards only attached throwables to a CrashReporter; messages without one are
 * dropped.
 */
package com.jalderex.analytics.provider.config.report

import timber.log.Timber

class CrashReportingTree(private val reporter: CrashReporter) : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        if (throwable != null) reporter.logException(throwable)
    }
}
