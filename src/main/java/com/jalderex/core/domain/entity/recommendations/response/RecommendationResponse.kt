/*
 * Groups recommender, description and a nullable version string with a list of RecommendationScore
 * values.
 */
package com.jalderex.core.domain.entity.recommendations.response

import com.jalderex.core.domain.entity.recommendations.RecommendationScore

data class RecommendationResponse(
    val recommender: String,
    val description: String,
    val version: String?,
    val scores: List<RecommendationScore>
)
