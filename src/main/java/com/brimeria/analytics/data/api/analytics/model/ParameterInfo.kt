/*
 * A Jackson model that pairs a parameter name with its numeric index.
 */
package com.brimeria.analytics.data.api.analytics.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
data class ParameterInfo(

    @JsonProperty("parameter_index")
    val parameterIndex: Int,

    @JsonProperty("parameter_name")
    val parameterName: String
)
