/*
 * Sends each ProviderEvent through the SDK contract as an AnalyticsEvent, and keeps user
 * properties in memory between calls.
 */
package com.project.vivareal.analytics.providers

import android.content.Context
import com.brimeria.analytics.contract.AnalyticsContract
import com.brimeria.analytics.contract.model.AnalyticsEvent
import com.jalderex.madmetrics.model.common.ProviderEvent
import com.jalderex.madmetrics.providers.TrackerProvider
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider

/**
 * Main provider: hands each event to the analytics SDK under the event name, with its fields,
 * the user properties set so far and the app version.
 */
class ClickStreamProvider(
    private val context: Context,
    private val version: String,
    private val remoteConfigProvider: RemoteConfigProvider,
    private val analyticsContract: AnalyticsContract
) : TrackerProvider {

    override val name: String = Provider.CLICK_STREAM.providerName

    /**
     * Lives only as long as this instance. A later setUserProperty call with the same key
     * overwrites the earlier value.
     */
    private val userProperties = mutableMapOf<String, String>()

    override fun track(event: ProviderEvent) {
        // In a map `+`, later entries win. A user property overrides an event field of the same
        // name, and "app_version" overrides both: an event with app_version "1" and version "2.0"
        // sends "2.0".
        val fields = event.fields + userProperties + ("app_version" to version)
        analyticsContract.sendEvent(
            AnalyticsEvent(
                eventId = event.name,
                dataSchema = fields.filterNonNullValues()
            )
        )
    }

    override fun setUserProperty(key: String, value: String) {
        userProperties[key] = value
    }
}

/**
 * Drops null values to fit dataSchema's Map<String, Any>; e.g. {"a": 1, "b": null} becomes {"a":
 * 1}.
 */
internal fun Map<String, Any?>.filterNonNullValues(): Map<String, Any> =
    mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
