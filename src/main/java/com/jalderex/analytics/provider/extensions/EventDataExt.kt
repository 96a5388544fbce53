/*
 * Serializes EventData to a JSON string using a new Jackson ObjectMapper.
 */
package com.jalderex.analytics.provider.extensions

import com.fasterxml.jackson.databind.ObjectMapper
import com.jalderex.analytics.provider.model.EventData

internal fun EventData.toJson(): String? = ObjectMapper().writeValueAsString(this)
