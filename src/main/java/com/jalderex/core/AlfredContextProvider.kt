package com.jalderex.core

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine contexts the interactors switch to; tests may pass another context.
 */
open class AlfredContextProvider(
    open val io: CoroutineContext = Dispatchers.IO,
)
