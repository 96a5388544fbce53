package com.brimeria.analytics.domain.config

/**
 * Fixed settings of the SDK: the log tag and how often the events config fetch may be retried.
 */
internal object AnalyticsConfig {
    const val TAG = "AnalyticsSdk"

    /**
     * Exposed only through maxRunAttempts(), so callers never read the constant directly.
     */
    private const val MAX_RUN_ATTEMPTS = 3

    fun maxRunAttempts(): Int = MAX_RUN_ATTEMPTS
}
