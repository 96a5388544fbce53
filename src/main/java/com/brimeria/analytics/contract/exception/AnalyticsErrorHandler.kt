/*
 * Single-method callback receiving AnalyticsException instances; usable as a Kotlin lambda.
 */
package com.brimeria.analytics.contract.exception

import com.brimeria.analytics.contract.exception.model.AnalyticsException

fun interface AnalyticsErrorHandler {
    fun onAnalyticsErrorEncountered(exception: AnalyticsException)
}
