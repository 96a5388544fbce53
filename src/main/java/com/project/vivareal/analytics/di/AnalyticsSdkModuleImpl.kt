/*
 * Builds one Koin module of singletons around the Brimeria analytics SDK. The SDK is built from a
 * fixed Config plus the two endpoint properties. The contract, MadMetrics and Analytics all depend
 * on it, so they resolve the SDK first and discard it before looking up what it registered.
 * MadMetrics and Analytics both start as GUEST_USER_ID with the same per-install anonymous id.
 */
package com.project.vivareal.analytics.di

import android.content.Context
import com.brimeria.analytics.config.Config
import com.brimeria.analytics.contract.AnalyticsContract
import com.jalderex.madmetrics.MadMetrics
import com.jalderex.madmetrics.session.randomUUID
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.analytics.CrashReporterImpl
import com.project.vivareal.analytics.analyticssdk.AnalyticsSdk
import com.project.vivareal.analytics.analyticssdk.AnalyticsSdkImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import timber.log.Timber
import com.brimeria.analytics.AnalyticsSdk as BrimeriaAnalyticsSdk

/**
 * Koin modules for the app's analytics: the analytics SDK, MadMetrics with its providers, the
 * Analytics facade and the coroutine holders. Needs an Android context and a RemoteConfigProvider.
 * The SDK endpoints are the Koin properties "analytics_events_config_url" and
 * "analytics_tracker_url".
 */
class AnalyticsSdkModuleImpl {

    /**
     * Koin creates these singles on first get, not when the module loads.
     */
    fun getModules(): List<Module> = listOf(module {
        single { createAnalyticsSdk(this) }
        // analyticsContract() makes sure the Brimeria SDK exists before the contract is resolved.
        single<AnalyticsSdk> { AnalyticsSdkImpl(analyticsContract(), androidContext()) }
        single<MadMetrics> {
            // The SDK registers the AnalyticsContract the providers take when it is created.
            get<BrimeriaAnalyticsSdk>()
            // The definition is invoked with this scope and the definition parameters `it`.
            MadMetricsDefinition(
                version = appVersion(androidContext()),
                userId = GUEST_USER_ID,
                anonymousId = anonymousId(androidContext())
            ).invoke(this, it)
        }
        single<Analytics> {
            // Uses the same user and anonymous ids as MadMetrics, so both report one install.
            AnalyticsDefinition(userId = GUEST_USER_ID, anonymousId = anonymousId(androidContext())).invoke(this, it)
        }
        single(definition = CoroutineDispatchersDefinition)
        single(definition = CoroutineScopesDefinition)
    })

    /**
     * Built from the companion constants: maxStoredEvents 300, maxStoredEventsSendTrigger 50,
     * eventsDispatchInterval 60, debug off. An endpoint property missing from Koin falls back to
     * its default.
     */
    private fun createAnalyticsSdk(scope: Scope): BrimeriaAnalyticsSdk = BrimeriaAnalyticsSdk.create(
        config = Config(
            maxStoredEvents = MAX_STORED_EVENTS,
            maxStoredEventsSendTrigger = SEND_TRIGGER,
            eventsDispatchInterval = DISPATCH_INTERVAL_SECONDS,
            debugModeOn = false,
            brand = BRAND,
            eventsConfigUrl = scope.getProperty(EVENTS_CONFIG_URL, DEFAULT_EVENTS_CONFIG_URL),
            trackerUrl = scope.getProperty(TRACKER_URL, DEFAULT_TRACKER_URL)
        ),
        externalProviders = emptyList(),
        crashReporter = CrashReporterImpl { Timber.e(it) },
        context = scope.androidContext()
    )

    /**
     * get<BrimeriaAnalyticsSdk>() is called for its side effect. It builds the SDK, which
     * registers the AnalyticsContract that the next get() returns.
     */
    private fun Scope.analyticsContract(): AnalyticsContract {
        get<BrimeriaAnalyticsSdk>()
        return get()
    }

    /**
     * A null versionName becomes an empty string instead of being passed on as null.
     */
    private fun appVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    /**
     * A random id made on first use and kept for the install.
     */
    private fun anonymousId(context: Context): String {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        // The read and the first write of the id run inside one synchronized block. apply()
        // updates the in-memory preferences at once, so later reads in the process see the stored
        // UUID.
        return synchronized(AnalyticsSdkModuleImpl::class) {
            preferences.getString(ANONYMOUS_ID, null)
                ?: randomUUID().also { preferences.edit().putString(ANONYMOUS_ID, it).apply() }
        }
    }

    private companion object {
        const val GUEST_USER_ID = ""
        const val PREFERENCES = "analytics"
        const val ANONYMOUS_ID = "anonymous_id"
        const val MAX_STORED_EVENTS = 300
        const val SEND_TRIGGER = 50
        const val DISPATCH_INTERVAL_SECONDS = 60
        const val BRAND = "vivareal"
        /**
         * The Koin property keys; DEFAULT_EVENTS_CONFIG_URL and DEFAULT_TRACKER_URL apply when
         * these are absent.
         */
        const val EVENTS_CONFIG_URL = "analytics_events_config_url"
        const val TRACKER_URL = "analytics_tracker_url"
        const val DEFAULT_EVENTS_CONFIG_URL = "https://analytics.example/config/events.json"
        const val DEFAULT_TRACKER_URL = "https://tracker.example/v1/events"
    }
}
