package com.project.vivareal.core.net.responses

import com.project.vivareal.pojos.Property

/**
 * Items of a recommender's answer.
 */
class RecommendationResponse {
    /**
     * One listing per item, read from its "listing" field.
     */
    data class Recommendation(val listing: Property)
}
