package com.project.vivareal.propertyDetails.viewmodel

import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.entity.recommendations.RecommendationOptions
import com.project.vivareal.core.npv.ListingPropertyMapper
import com.project.vivareal.core.tasks.SimilarListTask
import com.project.vivareal.pojos.Property
import com.project.vivareal.propertyDetails.viewmodel.SimilarPropertiesGameViewModel.Companion.MAX_QUANTITY
import com.project.vivareal.propertyDetails.viewmodel.SimilarPropertiesGameViewModel.Companion.MAX_QUANTITY_FACTOR_PUSH
import com.project.vivareal.propertyDetails.viewmodel.SimilarPropertiesGameViewModel.Companion.SLOTS

/**
 * The game's default recommendation options for this source: the listing, one slot, and
 * MAX_QUANTITY listings, times MAX_QUANTITY_FACTOR_PUSH for a push, whose results are then narrowed
 * to the current business.
 */
fun String.defaultOptionsFunction(listingId: String?): (RecommendationOptions.Builder) -> RecommendationOptions.Builder =
    { options ->
        listingId?.let { options.withListing(it) }
        val quantity = if (this == SimilarListTask.SIMILAR_SOURCE_PUSH) MAX_QUANTITY * MAX_QUANTITY_FACTOR_PUSH else MAX_QUANTITY
        options.withQuantity(quantity).withSlots(SLOTS).withSource(this)
    }

/**
 * Maps the recommendation API's listings to the Property that the game's cards and lead sending
 * use; order and count follow ListingPropertyMapper.mapListings.
 */
fun List<Listing>.migrateRecommendationsToProperty(): List<Property> = ListingPropertyMapper.mapListings(this)
