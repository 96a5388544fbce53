/*
 * An analytics exception that carries the same fixed message every time.
 */
package com.brimeria.analytics.contract.exception.model

/**
 * The constructor is private, so get() is the only way to make one.
 */
class InitializationException private constructor(override val message: String) :
    AnalyticsException(message) {

    companion object {
        private const val MESSAGE = "Error trying to initialize analytics: events config could not be fetched."

        /**
         * Returns a new instance on each call.
         */
        fun get(): InitializationException = InitializationException(MESSAGE)
    }
}
