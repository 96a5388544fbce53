package com.brimeria.analytics.domain.usecase

/**
 * Starts fetching the remote events config; returns at once, the fetch runs in the background.
 */
internal interface FetchEventsConfigsUseCase {
    /**
     * Returns before the fetch finishes; its outcome is not reported to the caller.
     */
    fun execute()
}
