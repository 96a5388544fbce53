package com.brimeria.analytics.data.api.tracker.security

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Splits the configured tracker URL into the host the service is built on and the path it posts
 * to.
 */
internal class TrackerNetworkSecurity(url: String) {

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
     * Relative, with no leading slash, so Retrofit resolves it under baseUrl; path /v1/track gives
     * v1/track.
     */
    fun trackerPath(): String = httpUrl.encodedPath.removePrefix("/")
}
