/*
 * Converts a parsed response entry to the domain model. A null recommender becomes an empty
 * string, and each recommendation is replaced by its listing.
 */
package com.project.vivareal.recommendations.domain.entity

import com.project.vivareal.core.net.responses.RecommendationResponse
import com.project.vivareal.pojos.Property

fun DiscoverResponse.toDiscoverRecommendation() = DiscoverRecommendation(
        recommender = recommender.orEmpty(),
        description = description,
        version = version,
        properties = recommendations.toProperties()
)

// A missing list (e.g. absent from the parsed response) yields no properties
private fun List<RecommendationResponse.Recommendation>?.toProperties(): List<Property> =
        this?.map<RecommendationResponse.Recommendation, Property> { it.listing } ?: emptyList()
