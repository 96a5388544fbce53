package com.project.vivareal

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.definition.Kind
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KoinInitializerTest : AppKoinTest() {

    /**
     * Every definition of every module KoinInitializer loads (the app's, the analytics and remote
     * config ones and the data library's) resolves with nothing but the application.
     */
    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionResolves() {
        val koin = GlobalContext.get()
        // Scoped definitions are left out because they need an open scope to resolve. distinct
        // drops a definition that is registered under several keys.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }
            .filter { it.kind != Kind.Scoped }.distinct()
        // The lower bound keeps a run that loaded few modules from passing trivially.
        assertTrue(definitions.size > 150)
        definitions.forEach { definition ->
            runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) }
                .onFailure { throw AssertionError("${definition.primaryType.simpleName} ${definition.qualifier}", it) }
        }
    }
}
