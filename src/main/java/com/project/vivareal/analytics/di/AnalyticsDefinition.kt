/*
 * Koin definition that builds Analytics from the scope's MadMetrics and the user and anonymous ids
 * captured at construction, so every resolution reuses those same ids.
 */
package com.project.vivareal.analytics.di

import com.jalderex.madmetrics.MadMetrics
import com.project.vivareal.analytics.Analytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AnalyticsDefinition(
  private val userId: String,
  private val anonymousId: String,
) : Function2<Scope, ParametersHolder, Analytics> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): Analytics {
     return createAnalytics(
      madMetrics = scope.get(MadMetrics::class, null, null),
      userId = this.userId,
      anonymousId = this.anonymousId
    )
  }
}
