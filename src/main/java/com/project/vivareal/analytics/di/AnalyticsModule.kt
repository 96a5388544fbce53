/*
 * Factory functions that assemble the analytics stack. createMadMetrics bundles user data, a fixed
 * application tag and the tracker providers into a MadMetrics instance, and createAnalytics wraps
 * that instance in AnalyticsImpl. createClickStreamProvider builds the provider that
 * MadMetricsDefinition passes in as the main tracker.
 */
package com.project.vivareal.analytics.di

import android.content.Context
import com.jalderex.madmetrics.MadMetrics
import com.jalderex.madmetrics.events.common.EventApplication
import com.jalderex.madmetrics.model.common.UserData
import com.jalderex.madmetrics.providers.TrackerProvider
import com.brimeria.analytics.contract.AnalyticsContract
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.analytics.AnalyticsImpl
import com.project.vivareal.analytics.providers.ClickStreamProvider
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider

/**
 * The nullable userId and the anonymousId pass through unchanged, and madMetrics becomes the
 * repository that receives every event.
 */
fun createAnalytics(madMetrics: MadMetrics, userId: String?,  anonymousId: String): Analytics = AnalyticsImpl(
    repository = madMetrics,
    userId = userId,
    anonymousId = anonymousId
)

fun createMadMetrics(
    mainProvider: TrackerProvider,
    thirdPartyProviders: List<TrackerProvider>,
    marketingProvider: TrackerProvider,
    userId: String?,
    anonymousId: String
): MadMetrics {
    // The application is always VIVAREAL, so only the providers and the ids vary between calls.
    return MadMetrics(
        userData = UserData(userId, anonymousId),
        application = EventApplication.VIVAREAL,
        mainProvider = mainProvider,
        thirdPartyProviders = thirdPartyProviders,
        marketingProvider = marketingProvider,
    )
}

/**
 * The remoteConfig argument is passed as the provider's remoteConfigProvider parameter, and the
 * other arguments keep their names.
 */
fun createClickStreamProvider(
    context: Context,
    version: String,
    analyticsContract: AnalyticsContract,
    remoteConfig: RemoteConfigProvider
): ClickStreamProvider = ClickStreamProvider(
    context = context,
    version = version,
    remoteConfigProvider = remoteConfig,
    analyticsContract = analyticsContract
)
