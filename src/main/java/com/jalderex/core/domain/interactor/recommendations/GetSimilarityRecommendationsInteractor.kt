/*
 * Fetches recommendations similar to one listing by building options with its id, the quantity and
 * the client's portal and passing them to the inherited legacy call, which skips its own portal
 * check here.
 */
package com.jalderex.core.domain.interactor.recommendations

import com.jalderex.core.Client
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.entity.recommendations.RecommendationOptions
import com.jalderex.core.domain.repository.RecommendationRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import io.reactivex.Observable

class GetSimilarityRecommendationsInteractor(
    client: Client,
    glossaryRepository: GlossaryRepository,
    repository: RecommendationRepository
) : GetRecommendationsInteractor(repository, glossaryRepository, client) {

    fun execute(listingId: String, quantity: Int): Observable<List<Listing>> {
        // Emits one properties list per recommender rather than one merged list; an empty result
        // completes without emitting anything.
        return super.executeLegacy(
            RecommendationOptions.Builder()
                .withListing(listingId)
                .withQuantity(quantity)
                .withPortal(client)
                .build()
        ).toObservable()
            .flatMapIterable { list -> list }
            .map { it.properties }
    }
}
