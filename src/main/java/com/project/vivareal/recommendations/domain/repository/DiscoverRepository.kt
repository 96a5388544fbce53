/*
 * Defines the contract for loading discover recommendation lists for a user and location as a
 * Single.
 */
package com.project.vivareal.recommendations.domain.repository

import com.project.vivareal.recommendations.domain.entity.DiscoverRecommendation
import io.reactivex.Single

interface DiscoverRepository {
    fun getDiscoverLists(latLgn: List<Double>, userIdentifier: String): Single<List<DiscoverRecommendation>>
}
