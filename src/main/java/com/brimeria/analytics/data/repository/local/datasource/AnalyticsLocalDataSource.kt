package com.brimeria.analytics.data.repository.local.datasource

import com.brimeria.analytics.data.api.analytics.model.EventDescription
import com.brimeria.analytics.data.api.analytics.model.ProvidersParameters

/**
 * Local copy of the fetched events config: event descriptions keyed by event id.
 */
internal interface AnalyticsLocalDataSource {

    /**
     * Looking up an id that is not present gives null.
     */
    val descriptionsById: Map<String, EventDescription>

    fun putEventDescriptions(eventDescriptions: List<EventDescription>)

    /**
     * Also holds the per-provider parameter settings.
     */
    interface WithProviders : AnalyticsLocalDataSource {

        var providersParameters: ProvidersParameters

        fun saveProvidersParameters(providersParameters: ProvidersParameters)
    }
}
