package com.jalderex.core.domain.interactor.listing

import com.jalderex.core.domain.entity.listing.PaginatedSearch
import com.jalderex.core.domain.ext.getPaginatedSearch
import com.jalderex.core.domain.repository.ListingRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Listings of a portal page path (e.g. "venda/sp/sao-paulo"); useCache = false fetches the
 * glossary again instead of using the cached one.
 */
class GetListingsByUrlInteractor(
    private val listingRepository: ListingRepository,
    private val glossaryRepository: GlossaryRepository,
) {

    fun execute(
        urlPath: String,
        queryParameters: Map<String, String>,
        useCache: Boolean = true,
    ): Flow<PaginatedSearch> = flow {
        // Runs once per collector, on collection. The listing request comes first, so if it fails
        // the glossary is never fetched and nothing is emitted.
        val response = listingRepository.getListingsByUrl(urlPath, queryParameters)
        // useCache = false maps to forceUpdate = true.
        emit(response.getPaginatedSearch(glossaryRepository.getGlossary(forceUpdate = !useCache)))
    }
}
