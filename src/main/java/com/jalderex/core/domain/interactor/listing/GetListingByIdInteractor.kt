/*
 * Fetches one listing and the legacy glossary, then builds the domain listing from both once both
 * have arrived.
 */
package com.jalderex.core.domain.interactor.listing

import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.ext.toListing
import com.jalderex.core.domain.repository.ListingRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import io.reactivex.Single

/**
 * One listing by id, with its labels read from the glossary.
 */
class GetListingByIdInteractor(
    private val listingRepository: ListingRepository,
    private val glossaryRepository: GlossaryRepository,
) {

    /**
     * zipWith subscribes to both Singles and waits for both of them, so a failed glossary call
     * also fails the listing result, even when the listing itself loaded.
     */
    fun execute(listingId: String): Single<Listing> =
        listingRepository.getListingById(listingId)
            .zipWith(glossaryRepository.getGlossaryLegacy()) { response, glossary -> response.toListing(glossary) }
}
