/*
 * Builds coroutine scopes from the given dispatchers lazily, on first access, then reuses them;
 * only the IO scope is exposed.
 */
package com.project.vivareal.analytics.common

import kotlinx.coroutines.CoroutineScope

class CoroutineScopes constructor(private val coroutineDispatchers: CoroutineDispatchers) {
    private val _ioCoroutineScope by lazy { CoroutineScope(coroutineDispatchers.io) }
    private val _mainCoroutineScope by lazy { CoroutineScope(coroutineDispatchers.main) }

    val ioCoroutineScope: CoroutineScope get() = _ioCoroutineScope
}
