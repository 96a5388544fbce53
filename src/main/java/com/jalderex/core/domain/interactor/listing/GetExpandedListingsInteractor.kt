/*
 * Fetches expanded listings for a source as a cold Flow that emits one PaginatedSearch. The filter
 * gets deduplication added, the repository is queried with the sourceId, and the result is
 * converted using the glossary.
 */
package com.jalderex.core.domain.interactor.listing

import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.listing.PaginatedSearch
import com.jalderex.core.domain.ext.getPaginatedSearch
import com.jalderex.core.domain.repository.ListingRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetExpandedListingsInteractor(
    private val listingRepository: ListingRepository,
    private val glossaryRepository: GlossaryRepository,
) {
    /**
     * Nothing runs until the Flow is collected, and each collection repeats both repository calls.
     */
    fun execute(
        sourceId: String,
        filterParams: FilterParams
    ): Flow<PaginatedSearch> = flow {
        // A new FilterParams is built from the given one with deduplication added, and only that
        // new value is passed on.
        val filter = FilterParams.Builder(filterParams)
            .withDeduplication()
            .build<FilterParams>()

        val listingsDTO = listingRepository.getExpandedListings(filter, sourceId)
        val glossary = glossaryRepository.getGlossary(false)
        // The conversion needs both the listing result and the glossary, so it runs after both
        // calls.
        val paginatedSearch = listingsDTO.getPaginatedSearch(glossary)

        emit(paginatedSearch)
    }
}
