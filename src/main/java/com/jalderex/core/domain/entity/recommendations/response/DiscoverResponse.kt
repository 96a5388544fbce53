/*
 * Holds recommendation responses; if none are passed, the list defaults to empty.
 */
package com.jalderex.core.domain.entity.recommendations.response

data class DiscoverResponse(
    val recommendations: List<RecommendationResponse> = emptyList()
)
