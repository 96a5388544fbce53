/*
 * Loads the user's favorite listings and converts each one to a Listing using the glossary. It
 * drops listings whose status equals the UNPARSED status. The Flow path fetches favorites and then
 * the glossary in sequence each time it is collected, and emits a single list. The legacy path
 * zips the two RxJava Singles, so the mapping runs only after both have succeeded.
 */
package com.jalderex.core.domain.interactor.favorite

import com.jalderex.core.data.datasource.cloud.entity.FavoriteListingResponse
import com.jalderex.core.data.datasource.cloud.entity.ListingStatus
import com.jalderex.core.domain.entity.glossary.Glossary
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.ext.toListing
import com.jalderex.core.domain.repository.favorite.GlueFavoriteRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetFavoriteListingsInteractor(
    private val favoriteRepository: GlueFavoriteRepository,
    private val glossaryRepository: GlossaryRepository
) {

    fun execute(): Flow<List<Listing>> = flow {
        // The flow is cold, so both fetches run again on every collection; an exception from
        // either ends the flow before anything is emitted.
        val favoriteListing = favoriteRepository.getFavoriteListing()
        val glossary = glossaryRepository.getGlossary()

        emit(
            favoriteListing.items.map {
                it.listing.toListing(glossary)
            }.filter {
                // Filtering happens after conversion, so for three favorites with one unparsed,
                // the emitted list holds two listings.
                it.status != ListingStatus.UNPARSED.status
            }
        )
    }

    fun legacyExecute(): Single<List<Listing>> {
        // zipWith errors if either Single errors, and it applies the same map-then-filter rule as
        // execute.
        return favoriteRepository.getFavoriteListingLegacy()
            .zipWith(
                glossaryRepository.getGlossaryLegacy(),
                BiFunction { favoriteFeed: FavoriteListingResponse,
                    glossary: Glossary ->
                    favoriteFeed.items.map {
                        it.listing.toListing(glossary)
                    }.filter {
                        it.status != ListingStatus.UNPARSED.status
                    }
                })
    }
}
