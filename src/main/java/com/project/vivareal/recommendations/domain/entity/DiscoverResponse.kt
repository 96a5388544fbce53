/*
 * Mirrors one parsed recommender entry of the response before it becomes a DiscoverRecommendation.
 */
package com.project.vivareal.recommendations.domain.entity

import com.project.vivareal.core.net.responses.RecommendationResponse

data class DiscoverResponse(
        val recommender: String?,
        val description: String,
        val version: String?,
        val recommendations: List<RecommendationResponse.Recommendation>
)
