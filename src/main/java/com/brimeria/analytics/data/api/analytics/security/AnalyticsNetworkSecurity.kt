package com.brimeria.analytics.data.api.analytics.security

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Splits the configured events config URL into the host the service is built on and the path it
 * requests.
 */
internal class AnalyticsNetworkSecurity(url: String) {

    /**
     * toHttpUrl throws IllegalArgumentException when the configured URL is not a valid http or
     * https URL.
     */
    private val httpUrl: HttpUrl = url.toHttpUrl()

    /**
     * Keeps scheme, host and port and always ends in /, as Retrofit requires for a base URL.
     */
    fun baseUrl(): String = httpUrl.newBuilder().encodedPath("/").query(null).build().toString()

    /**
     * Relative, with no leading slash, so Retrofit resolves it under baseUrl; path /v1/config
     * gives v1/config.
     */
    fun analyticsApiPath(): String = httpUrl.encodedPath.removePrefix("/")
}
