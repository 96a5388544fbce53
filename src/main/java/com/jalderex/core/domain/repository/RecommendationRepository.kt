package com.jalderex.core.domain.repository

import com.jalderex.core.domain.entity.recommendations.RecommendationOptions
import com.jalderex.core.domain.entity.recommendations.response.DiscoverResponse
import io.reactivex.Single

/**
 * Recommendations are exposed both as a suspend call and as a legacy Single.
 */
interface RecommendationRepository {
    suspend fun getRecommendations(options: RecommendationOptions): DiscoverResponse
    // TODO: Remove and use a replace for all legacy usages
    fun getRecommendationsLegacy(options: RecommendationOptions): Single<DiscoverResponse>
}
