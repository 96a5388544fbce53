/*
 * Holds a nullable string per provider, read from the catalogue JSON, and derives which providers
 * are present. Each field's JSON key equals the matching Provider value, so the derived names
 * match what isDatalakeProvider compares.
 */
package com.brimeria.analytics.data.api.analytics.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import com.brimeria.analytics.core.model.Provider

@Keep
internal data class Providers(

    @JsonProperty("appsflyer")
    val appsflyer: String? = null,

    @JsonProperty("adjust")
    val adjust: String? = null,

    @JsonProperty("datalake-olx")
    val datalakeOlx: String? = null,

    @JsonProperty("datalake-zap")
    val datalakeZap: String? = null,

    @JsonProperty("ga")
    val googleAnalytics: String? = null
) {

    /**
     * Recomputed on every access, in the fixed order of the checks below. For example, with only
     * adjust and ga set, the result is [adjust, ga].
     */
    val validProviders: List<String>
        get() = mutableListOf<String>().apply {
            if (appsflyer != null) add(Provider.AppsFlyer.value)
            if (adjust != null) add(Provider.Adjust.value)
            if (datalakeOlx != null) add(Provider.DatalakeOlx.value)
            if (datalakeZap != null) add(Provider.DatalakeZap.value)
            if (googleAnalytics != null) add(Provider.GoogleAnalytics.value)
        }
}
