/*
 * Holds one process-wide error handler and forwards analytics exceptions to it; reported
 * exceptions are dropped silently until a non-null handler is set.
 */
package com.brimeria.analytics.domain.exception.wrapper

import com.brimeria.analytics.contract.exception.AnalyticsErrorHandler
import com.brimeria.analytics.contract.exception.model.AnalyticsException

internal object ErrorHandlerWrapper {
    private var errorHandler: AnalyticsErrorHandler? = null

    fun handleException(exception: AnalyticsException) {
        errorHandler?.onAnalyticsErrorEncountered(exception)
    }

    /**
     * Passing null unregisters the current handler.
     */
    fun setErrorHandler(analyticsErrorHandler: AnalyticsErrorHandler?) {
        this.errorHandler = analyticsErrorHandler
    }
}
