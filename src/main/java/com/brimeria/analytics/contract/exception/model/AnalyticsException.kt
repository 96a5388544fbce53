package com.brimeria.analytics.contract.exception.model

/**
 * Sealed, so only subclasses in this module and package exist, and callers can match every case.
 */
sealed class AnalyticsException(message: String) : Exception(message)
