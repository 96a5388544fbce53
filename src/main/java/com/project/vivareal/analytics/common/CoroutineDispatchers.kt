package com.project.vivareal.analytics.common

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the analytics scopes run on.
 */
class CoroutineDispatchers {
    /**
     * io is for blocking disk and network work; main is for the UI thread.
     */
    val io: CoroutineDispatcher = Dispatchers.IO
    val main: CoroutineDispatcher = Dispatchers.Main
}
