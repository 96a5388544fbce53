package com.jalderex.analytics.provider.config.source

/**
 * Tracking environment a Source resolves a base URL for.
 */
enum class Environment {
    /**
     * A Source with no URL for an entry leaves baseUrl null.
     */
    PROD,
    QA
}
