/*
 * Koin definition that assembles MadMetrics from three parts: a click-stream provider as the main
 * tracker, no third-party trackers, and a FirebaseAnalyticsProvider for marketing. It uses the
 * version and ids fixed at construction.
 */
package com.project.vivareal.analytics.di

import com.jalderex.madmetrics.MadMetrics
import com.brimeria.analytics.contract.AnalyticsContract
import com.project.vivareal.analytics.providers.FirebaseAnalyticsProvider
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MadMetricsDefinition(
  private val version: String,
  private val userId: String,
  private val anonymousId: String,
) : Function2<Scope, ParametersHolder, MadMetrics> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): MadMetrics {
     // Both providers take the scope's Android context, AnalyticsContract and
     // RemoteConfigProvider. Each dependency is looked up separately, so whether the providers
     // share instances depends on how those are registered.
     return createMadMetrics(
      mainProvider = createClickStreamProvider(
          context = scope.androidContext(),
          version = this.version,
          analyticsContract = scope.get(AnalyticsContract::class, null, null),
          remoteConfig = scope.get(RemoteConfigProvider::class, null, null)
        ),
      thirdPartyProviders = emptyList(),
      marketingProvider = FirebaseAnalyticsProvider(
          context = scope.androidContext(),
          analyticsContract = scope.get(AnalyticsContract::class, null, null),
          remoteConfigProvider = scope.get(RemoteConfigProvider::class, null, null)
        ),
      userId = this.userId,
      anonymousId = this.anonymousId
    )
  }
}
