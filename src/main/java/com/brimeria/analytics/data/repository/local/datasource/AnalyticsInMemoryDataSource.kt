/*
 * Process-wide singleton that holds provider parameters and event descriptions in memory for as
 * long as the process lives.
 */
package com.brimeria.analytics.data.repository.local.datasource

import com.brimeria.analytics.data.api.analytics.model.EventDescription
import com.brimeria.analytics.data.api.analytics.model.ProvidersParameters

internal object AnalyticsInMemoryDataSource : AnalyticsLocalDataSource.WithProviders {

    /**
     * Reading this before saveProvidersParameters runs throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var providersParameters: ProvidersParameters

    override val descriptionsById = mutableMapOf<String, EventDescription>()

    override fun saveProvidersParameters(providersParameters: ProvidersParameters) {
        this.providersParameters = providersParameters
    }

    override fun putEventDescriptions(eventDescriptions: List<EventDescription>) {
        // Keyed by eventId, so a later description with the same id replaces the earlier one.
        eventDescriptions.forEach { descriptionsById[it.eventId] = it }
    }
}
