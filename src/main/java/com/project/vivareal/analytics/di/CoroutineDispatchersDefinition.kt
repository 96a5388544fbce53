/*
 * Koin definition that returns a new CoroutineDispatchers on each invocation, ignoring both the
 * scope and any parameters passed in.
 */
package com.project.vivareal.analytics.di

import com.project.vivareal.analytics.common.CoroutineDispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoroutineDispatchersDefinition : Function2<Scope, ParametersHolder, CoroutineDispatchers> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): CoroutineDispatchers {
     return CoroutineDispatchers()
  }
}
