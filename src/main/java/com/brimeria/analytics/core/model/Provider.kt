/*
 * Names the known analytics destinations with their wire strings.
 */
package com.brimeria.analytics.core.model

internal enum class Provider(val value: String) {
    AppsFlyer("appsflyer"),
    Adjust("adjust"),
    DatalakeOlx("datalake-olx"),
    DatalakeZap("datalake-zap"),
    GoogleAnalytics("ga");

    internal companion object {
        /**
         * Matches only the two datalake strings; any other value, including other providers, gives
         * false.
         */
        fun String.isDatalakeProvider() = this == DatalakeOlx.value || this == DatalakeZap.value
    }
}
