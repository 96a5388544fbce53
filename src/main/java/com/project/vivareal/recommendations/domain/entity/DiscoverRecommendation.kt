/*
 * Holds one recommender's output in domain form: its name, optional description and version, and
 * properties.
 */
package com.project.vivareal.recommendations.domain.entity

import com.project.vivareal.pojos.Property

data class DiscoverRecommendation(
        val recommender: String,
        val description: String?,
        val version: String?,
        val properties: List<Property>
)
