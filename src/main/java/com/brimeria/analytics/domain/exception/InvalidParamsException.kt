package com.brimeria.analytics.domain.exception

/**
 * Thrown when a helper is called with limits it cannot work with.
 */
internal class InvalidParamsException(message: String) : IllegalArgumentException(message)
