/*
 * Implements the analytics contract by delegating to two use cases: initialization fetches event
 * configurations, and sending passes each event to the send use case. Both methods log to Timber
 * under the SDK tag and catch only AnalyticsException, logging its message and handing it to the
 * shared ErrorHandlerWrapper; other exceptions propagate to the caller.
 */
package com.brimeria.analytics.contract

import com.brimeria.analytics.contract.exception.AnalyticsErrorHandler
import com.brimeria.analytics.contract.exception.model.AnalyticsException
import com.brimeria.analytics.contract.model.AnalyticsEvent
import com.brimeria.analytics.domain.config.AnalyticsConfig
import com.brimeria.analytics.domain.exception.wrapper.ErrorHandlerWrapper
import com.brimeria.analytics.domain.usecase.FetchEventsConfigsUseCase
import com.brimeria.analytics.domain.usecase.SendEventUseCase
import timber.log.Timber

internal class AnalyticsContractImpl(
    private val fetchEventsConfigUseCase: FetchEventsConfigsUseCase,
    private val sendEventUseCase: SendEventUseCase
) : AnalyticsContract {

    override fun initialize(analyticsErrorHandler: AnalyticsErrorHandler?) {
        try {
            // Registered first so that a failure from the configuration fetch below reaches the
            // handler passed to this call.
            ErrorHandlerWrapper.setErrorHandler(analyticsErrorHandler)
            Timber.tag(AnalyticsConfig.TAG).d("Analytics initializing")
            fetchEventsConfigUseCase.execute()
        } catch (e: AnalyticsException) {
            Timber.tag(AnalyticsConfig.TAG)
                .e("Analytics initialization failed: ${e.localizedMessage}")
            ErrorHandlerWrapper.handleException(e)
        }
    }

    override fun sendEvent(analyticsEvent: AnalyticsEvent) {
        try {
            Timber.tag(AnalyticsConfig.TAG).d("Sending event. $analyticsEvent")
            sendEventUseCase.sendEvent(analyticsEvent)
        } catch (e: AnalyticsException) {
            Timber.tag(AnalyticsConfig.TAG).e("Sending event failed: ${e.localizedMessage}")
            ErrorHandlerWrapper.handleException(e)
        }
    }
}
