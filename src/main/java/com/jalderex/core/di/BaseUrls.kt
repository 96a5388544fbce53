package com.jalderex.core.di

import okhttp3.HttpUrl.Companion.toHttpUrl
import org.koin.core.scope.Scope

/**
 * Koin property naming the scheme and host (and port) that every backend without its own setting is
 * reached at, e.g. "http://localhost:8080".
 */
const val CORE_BASE_HOST = "core_base_host"

/**
 * Used when CORE_BASE_HOST is not set: this machine.
 */
const val DEFAULT_BASE_HOST = "http://localhost"

/**
 * Base URL of one backend: the Koin property named after its Retrofit qualifier (e.g.
 * "retrofit_glue") when set, else CORE_BASE_HOST followed by the path of the documented address.
 */
fun Scope.baseUrl(name: String, documented: String): String =
    getPropertyOrNull<String>(name)
        ?: (getProperty(CORE_BASE_HOST, DEFAULT_BASE_HOST).trimEnd('/') + documented.toHttpUrl().encodedPath)
