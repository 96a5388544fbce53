/*
 * Contract for looking up an API base URL per environment; the result may be null.
 */
package com.jalderex.analytics.provider.config.source

interface Source {
    fun apiURL(environment: Environment): String?
}
