/*
 * Builds a PaginatedSearch by combining a listings response with glossary data. It can save the
 * filter parameters first. The same work is offered both as a coroutine Flow and as an RxJava
 * Single.
 */
package com.jalderex.core.domain.interactor.listing

import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.listing.PaginatedSearch
import com.jalderex.core.domain.ext.getPaginatedSearch
import com.jalderex.core.domain.interactor.filters.SaveFilterParamsInteractor
import com.jalderex.core.domain.repository.ListingRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetListingsInteractor(
    private val listingRepository: ListingRepository,
    private val glossaryRepository: GlossaryRepository,
    private val saveFilterParamsInteractor: SaveFilterParamsInteractor
) {

    fun execute(
        filterParams: FilterParams,
        saveFilterParams: Boolean = false
    ): Flow<PaginatedSearch> = flow {
        // Nothing in the flow builder runs until a collector starts. On each collection, the save,
        // the listing fetch and the glossary fetch then run one after another.
        if (saveFilterParams) {
            saveFilterParamsInteractor.execute(filterParams)
        }
        val listingResponse = listingRepository.getListings(filterParams)
        val glossary = glossaryRepository.getGlossary(false)
        emit(listingResponse.getPaginatedSearch(glossary))
    }

    fun legacyExecute(
        filterParams: FilterParams,
        saveFilterParams: Boolean = false
    ): Single<PaginatedSearch> {
        // Unlike the Flow version, the save runs at call time, before anything subscribes to the
        // returned Single.
        if (saveFilterParams) {
            saveFilterParamsInteractor.execute(filterParams)
        }
        return listingRepository.getListingsLegacy(filterParams)
            .zipWith(glossaryRepository.getGlossaryLegacy(false)) { listingResponse, glossary ->
                listingResponse.getPaginatedSearch(glossary)
            }
    }
}
