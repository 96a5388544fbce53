package com.project.vivareal.core.common.events

import com.jalderex.core.domain.entity.recommendations.Recommender
import com.project.vivareal.pojos.Property

/**
 * Posted with the listings similar to a listing, and the recommenders they came from.
 */
class SimilarListingsLoadedEvent(val property: Property, val similarProperties: List<Property>) {
    /**
     * Set after construction; it stays empty unless the poster assigns recommenders.
     */
    var recommenders: List<Recommender> = emptyList()
}
