/*
 * Holds, per analytics provider key in the JSON, an optional list of ParameterInfo entries, with
 * hyphenated keys such as datalake-olx bound to camel-case properties.
 */
package com.brimeria.analytics.data.api.analytics.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every list defaults to null, so a provider missing from the JSON reads as null, not empty.
 */
@Keep
data class ProvidersParameters(
    @JsonProperty("appsflyer")
    val appsflyer: List<ParameterInfo>? = null,
    @JsonProperty("adjust")
    val adjust: List<ParameterInfo>? = null,
    @JsonProperty("datalake-olx")
    val datalakeOlx: List<ParameterInfo>? = null,
    @JsonProperty("datalake-zap")
    val datalakeZap: List<ParameterInfo>? = null,
    @JsonProperty("firebase")
    val firebase: List<ParameterInfo>? = null,
    @JsonProperty("ga")
    val ga: List<ParameterInfo>? = null,
)
