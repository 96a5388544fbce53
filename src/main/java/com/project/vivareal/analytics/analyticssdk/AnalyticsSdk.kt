/*
 * Declares a single setup call that takes the callback receiving errors.
 */
package com.project.vivareal.analytics.analyticssdk

interface AnalyticsSdk {
    fun initialize(logError: (Throwable) -> Unit)
}
