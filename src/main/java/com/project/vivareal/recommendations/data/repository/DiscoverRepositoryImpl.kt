/*
 * Builds the query parameters from the user and location, and remembers that map in params. It
 * then wraps the blocking data-source call in a deferred Single that maps each response to a
 * domain recommendation.
 */
package com.project.vivareal.recommendations.data.repository

import com.project.vivareal.recommendations.data.datasource.DiscoverCloudDataSource
import com.project.vivareal.recommendations.domain.entity.DiscoverRecommendation
import com.project.vivareal.recommendations.domain.entity.toDiscoverRecommendation
import com.project.vivareal.recommendations.domain.repository.DiscoverRepository
import io.reactivex.Single

class DiscoverRepositoryImpl(private val dataSource: DiscoverCloudDataSource) : DiscoverRepository {

    /**
     * Holds the map from the latest getDiscoverLists call. Reading it before any call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var params: Map<String, String>

    override fun getDiscoverLists(latLgn: List<Double>, userIdentifier: String): Single<List<DiscoverRecommendation>> {
        // Coordinates are joined with commas, so [-23.5, -46.6] becomes "-23.5,-46.6".
        val requestParams = mapOf("user" to userIdentifier, "quantity" to MAX_QUANTITY, "location" to latLgn.joinToString(","), "slots" to MAX_QUANTITY, "source" to DEFAULT_SOURCE)
        params = requestParams
        // Because of defer, the request runs on subscription rather than when this method returns.
        return Single.defer { Single.just(dataSource.recommenderRealtime(requestParams).asSequence().map { it.toDiscoverRecommendation() }.toList()) }
    }

    companion object {
        const val MAX_QUANTITY = "10"
        const val DEFAULT_SOURCE = "DISCOVER"
    }
}
