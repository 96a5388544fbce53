/*
 * Requests realtime recommendations for the given options, sending their parameters together with
 * the portal's xDomain. The legacy method returns an RxJava Single, while getRecommendations
 * suspends and returns the response directly. Both pass the same arguments to the data source.
 */
package com.jalderex.core.data.repository

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.cloud.listing.RecommendationsCloudRepository
import com.jalderex.core.domain.entity.recommendations.RecommendationOptions
import com.jalderex.core.domain.entity.recommendations.response.DiscoverResponse
import com.jalderex.core.domain.repository.RecommendationRepository
import io.reactivex.Single

class RecommendationRepositoryImpl(
    private val dataSource: RecommendationsCloudRepository,
    private val client: Client
) : RecommendationRepository {

    override fun getRecommendationsLegacy(options: RecommendationOptions): Single<DiscoverResponse> =
        dataSource.recommenderRealtimeLegacy(options.getParameters(), client.portal.xDomain)

    override suspend fun getRecommendations(options: RecommendationOptions): DiscoverResponse =
        dataSource.recommenderRealtime(options.getParameters(), client.portal.xDomain)
}
