/*
 * Contract for dispatching one analytics event. The @Throws list makes the data-source and mapping
 * exceptions visible as checked exceptions to Java callers.
 */
package com.brimeria.analytics.domain.usecase

import com.brimeria.analytics.contract.exception.model.AnalyticsDataSourceException
import com.brimeria.analytics.contract.exception.model.MapperException
import com.brimeria.analytics.contract.exception.model.ParametersMapperException
import com.brimeria.analytics.contract.model.AnalyticsEvent

public interface SendEventUseCase {
    @Throws(
        AnalyticsDataSourceException::class,
        MapperException::class,
        ParametersMapperException::class
    )
    public fun sendEvent(analyticsEvent: AnalyticsEvent)
}
