/*
 * Builds a lookup from provider key to event sender: both datalake provider keys route to the
 * internal sender, then each external sender is stored under its name, overriding any same key.
 */
package com.brimeria.analytics.config

import androidx.annotation.Keep
import com.brimeria.analytics.core.model.Provider
import com.brimeria.analytics.domain.sender.EventSender

@Keep
internal class ProvidersConfig(
    internalProvider: EventSender,
    externalProviders: List<EventSender>
) {

    private val mapProviders = mutableMapOf<String, EventSender>(
        Provider.DatalakeZap.value to internalProvider,
        Provider.DatalakeOlx.value to internalProvider
    )

    init {
        externalProviders.forEach {
            mapProviders[it.name] = it
        }
    }

    fun getProvider(key: String): EventSender? {
        return mapProviders[key]
    }
}
