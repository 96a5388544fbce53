/*
 * Groups suggestion results into two lists, locations and pois, sharing one type.
 */
package com.jalderex.core.data.datasource.cloud.entity

data class LocationSuggestionItemResponse(
    val locations: List<SuggestionResponse>,
    val pois: List<SuggestionResponse>
)
