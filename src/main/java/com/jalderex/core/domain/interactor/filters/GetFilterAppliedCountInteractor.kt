/*
 * Counts how many filter groups are active in the FilterParams held by the local store. Each group
 * is a lambda over the stored params, and getFilterItemCount turns it into 0 or 1. The results are
 * then summed, so a group adds at most one however many values it holds. Ten groups are checked,
 * giving a total from 0 to 10.
 */
package com.jalderex.core.domain.interactor.filters

import com.jalderex.core.domain.entity.filters.extensions.unitTypes
import com.jalderex.core.domain.entity.filters.extensions.parkingSpaces
import com.jalderex.core.domain.entity.filters.extensions.bathrooms
import com.jalderex.core.domain.entity.filters.extensions.bedrooms
import com.jalderex.core.domain.entity.filters.extensions.amenities
import com.jalderex.core.domain.entity.filters.extensions.usableAreasMax
import com.jalderex.core.domain.entity.filters.extensions.usableAreasMin
import com.jalderex.core.domain.entity.filters.extensions.priceMax
import com.jalderex.core.domain.entity.filters.extensions.priceMin
import com.jalderex.core.domain.entity.filters.extensions.hasVirtualTour
import com.jalderex.core.domain.entity.filters.extensions.hasVideosOrVirtualTour
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.filters.FilterParams

class GetFilterAppliedCountInteractor(
    private val localRepository: LocalStoreRepository<FilterParams>
) {
    /**
     * Passing false leaves suggestions out of the count even when some are stored.
     */
    fun execute(shouldCountAddress: Boolean = true): Int {
        var totalFilters = 0
        // When the store returns null, the block is skipped and 0 is returned.
        localRepository.getResponse()?.let { filterParams ->
            val hasVideosOrVirtualTour = { filterParams.hasVideosOrVirtualTour() }
            val hasVirtualTour = { filterParams.hasVirtualTour() }
            val suggestions = { shouldCountAddress && !filterParams.suggestions.isNullOrEmpty() }
            // Min and max count as one group, e.g. priceMin 500 with priceMax 0 adds 1, and both
            // set still adds 1; a value of 0 or below means unset.
            val priceRange = { filterParams.priceMin() > 0 || filterParams.priceMax() > 0 }
            val usableArea = { filterParams.usableAreasMin() > 0 || filterParams.usableAreasMax() > 0 }
            // A list that is null or empty counts as inactive.
            val amenities = { !filterParams.amenities().isNullOrEmpty() }
            val bedrooms = { !filterParams.bedrooms().isNullOrEmpty() }
            val bathrooms = { !filterParams.bathrooms().isNullOrEmpty() }
            val parkingSpaces = { !filterParams.parkingSpaces().isNullOrEmpty() }
            val unitType = { !filterParams.unitTypes().isNullOrEmpty() }

            val hasVideosOrVirtualTourCount = getFilterItemCount(hasVideosOrVirtualTour)
            val hasVirtualTourCount = getFilterItemCount(hasVirtualTour)
            val suggestionsCount = getFilterItemCount(suggestions)
            val priceRangeCount = getFilterItemCount(priceRange)
            val usableAreaCount = getFilterItemCount(usableArea)
            val amenitiesCount = getFilterItemCount(amenities)

            // Addition order has no effect on the sum; the counts computed above are added
            // alongside these inline ones.
            totalFilters += getFilterItemCount(bedrooms)
            totalFilters += getFilterItemCount(bathrooms)
            totalFilters += getFilterItemCount(parkingSpaces)
            totalFilters += priceRangeCount
            totalFilters += usableAreaCount
            totalFilters += suggestionsCount
            totalFilters += hasVideosOrVirtualTourCount
            totalFilters += hasVirtualTourCount
            totalFilters += amenitiesCount
            totalFilters += getFilterItemCount(unitType)
        }
        return totalFilters
    }

    /**
     * The predicate runs only here, so each stored value is read once per call, and the method
     * returns ONE when it holds and 0 otherwise.
     */
    private fun getFilterItemCount(predicate: () -> Boolean): Int {
        var result = 0
        if (predicate()) result += ONE
        return result
    }

    companion object {
        private const val ONE = 1
    }
}
