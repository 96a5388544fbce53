/*
 * Turns recommendation options into lists of Recommender entities, either as a cold coroutine Flow
 * or as an RxJava Single. Both paths first add the client's portal to the options unless a
 * "portal" parameter is already present. They then load a glossary and convert each
 * recommendation's scored listings with toListing, using that glossary. The Flow path fetches the
 * glossary and the recommendations one after the other inside the flow block, while the legacy
 * path combines the two Singles with zipWith.
 */
package com.jalderex.core.domain.interactor.recommendations

import com.jalderex.core.Client
import com.jalderex.core.domain.entity.glossary.Glossary
import com.jalderex.core.domain.entity.recommendations.RecommendationOptions
import com.jalderex.core.domain.entity.recommendations.Recommender
import com.jalderex.core.domain.ext.toListing
import com.jalderex.core.domain.repository.RecommendationRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

open class GetRecommendationsInteractor(
    private val recommendationRepository: RecommendationRepository,
    private val glossaryRepository: GlossaryRepository,
    val client: Client
) {

    /**
     * Nothing runs until the returned flow is collected; the glossary is fetched before the
     * recommendations, and an exception from either call ends the flow with that error.
     */
    suspend fun execute(options: RecommendationOptions): Flow<List<Recommender>> =
        flow {
            val newRecommendationOptions =
                if (!options.getParameters().containsKey("portal")) {
                    RecommendationOptions.Builder(options).withPortal(client).build()
                } else {
                    options
                }
            val glossaryRdo: Glossary = glossaryRepository.getGlossary()
            emit(
                recommendationRepository.getRecommendations(newRecommendationOptions)
                    .recommendations
                    .map { recommendation ->
                        Recommender(
                            recommendation.recommender,
                            recommendation.description,
                            recommendation.version,
                            recommendation.scores.map { it.listing.toListing(glossaryRdo) }
                        )
                    }
            )
        }

    /**
     * Open so subclasses can build on it; zipWith subscribes to both requests, emits only after
     * both succeed and fails if either fails.
     */
    open fun executeLegacy(options: RecommendationOptions): Single<List<Recommender>> {

        val newRecommendationOptions =
            if (!options.getParameters().containsKey("portal")) {
                RecommendationOptions.Builder(options).withPortal(client).build()
            } else {
                options
            }
        return recommendationRepository
            .getRecommendationsLegacy(newRecommendationOptions)
            .map { it.recommendations }
            .zipWith(glossaryRepository.getGlossaryLegacy()) { recommendationsRdos, glossaryRdo ->
                recommendationsRdos.map { recommendationsRdo ->
                    Recommender(
                        recommendationsRdo.recommender,
                        recommendationsRdo.description,
                        recommendationsRdo.version,
                        recommendationsRdo.scores.map { it.listing.toListing(glossaryRdo) }
                    )
                }
            }
    }
}
