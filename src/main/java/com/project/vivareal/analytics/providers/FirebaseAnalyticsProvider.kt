package com.project.vivareal.analytics.providers

import android.content.Context
import com.brimeria.analytics.contract.AnalyticsContract
import com.brimeria.analytics.contract.model.AnalyticsEvent
import com.jalderex.madmetrics.model.common.ProviderEvent
import com.jalderex.madmetrics.providers.TrackerProvider
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider

/**
 * Marketing provider: hands each event to the analytics SDK, whose catalogue routes it to
 * Firebase/Google Analytics, with its parameters and the user properties set so far.
 */
class FirebaseAnalyticsProvider(
    private val context: Context,
    private val analyticsContract: AnalyticsContract,
    private val remoteConfigProvider: RemoteConfigProvider
) : TrackerProvider {

    override val name: String = Provider.FIREBASE_ANALYTICS.providerName

    private val userProperties = mutableMapOf<String, String>()

    override fun track(event: ProviderEvent) {
        // There is no app_version here. A user property replaces an event field with the same key.
        analyticsContract.sendEvent(
            AnalyticsEvent(
                eventId = event.name,
                dataSchema = (event.fields + userProperties).filterNonNullValues()
            )
        )
    }

    override fun setUserProperty(key: String, value: String) {
        // Kept for the provider's life. A repeated key replaces the value.
        userProperties[key] = value
    }
}
