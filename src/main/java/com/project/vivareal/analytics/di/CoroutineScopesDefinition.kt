/*
 * Koin definition that builds CoroutineScopes from the CoroutineDispatchers resolved in the same
 * scope. That dispatcher definition must be registered in the container, or resolution fails.
 */
package com.project.vivareal.analytics.di

import com.project.vivareal.analytics.common.CoroutineDispatchers
import com.project.vivareal.analytics.common.CoroutineScopes
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoroutineScopesDefinition : Function2<Scope, ParametersHolder, CoroutineScopes> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): CoroutineScopes {
     return CoroutineScopes(
      coroutineDispatchers = scope.get(CoroutineDispatchers::class, null, null)
    )
  }
}
