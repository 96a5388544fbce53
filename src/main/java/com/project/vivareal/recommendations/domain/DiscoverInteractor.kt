package com.project.vivareal.recommendations.domain

import com.project.vivareal.recommendations.domain.entity.DiscoverRecommendation
import com.project.vivareal.recommendations.domain.repository.DiscoverRepository
import io.reactivex.Single

/**
 * The discover tab's recommendation lists for a place and a user.
 */
class DiscoverInteractor(private val discoverRepository: DiscoverRepository) {
    /**
     * latLng and userIdentifier go to the repository as given.
     */
    fun execute(latLng: List<Double>, userIdentifier: String): Single<List<DiscoverRecommendation>> =
        discoverRepository.getDiscoverLists(latLng, userIdentifier)
}
