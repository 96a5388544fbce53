package com.jalderex.rentalsscheduler.utils

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * The context the view models run their repository calls on; open so tests can run them inline.
 */
open class CoroutineContextProvider {
    /**
     * Tests override this with an inline context, so launched blocks finish before assertions.
     */
    open val io: CoroutineContext = Dispatchers.IO
}
