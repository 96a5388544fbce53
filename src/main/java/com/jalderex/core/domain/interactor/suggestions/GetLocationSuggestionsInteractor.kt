/*
 * Merges location suggestion groups with glossary data, offered as an RxJava Single or as a
 * coroutine Flow. Both paths read the suggestions and the glossary, then apply the glossary to
 * each group through withGlossary. The refresh flag is passed straight to the glossary repository.
 */
package com.jalderex.core.domain.interactor.suggestions

import com.jalderex.core.domain.entity.filters.LocationSuggestionParams
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionGroup
import com.jalderex.core.domain.ext.withGlossary
import com.jalderex.core.domain.repository.LocationSuggestionRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetLocationSuggestionsInteractor(
    private val locationSuggestionRepository: LocationSuggestionRepository,
    private val glossaryRepository: GlossaryRepository
) {

    /**
     * zipWith emits only after both sources succeed and pairs their single results; if either
     * source fails, the returned Single fails.
     */
    fun execute(
        params: LocationSuggestionParams,
        refreshGlossaryCache: Boolean = false
    ): Single<List<LocationSuggestionGroup>> =
        locationSuggestionRepository.getSuggestionByFilters(params)
            .zipWith(glossaryRepository.getGlossaryLegacy(refreshGlossaryCache)) { groups, glossary ->
                groups.map { it.withGlossary(glossary) }
            }

    fun executeAsync(
        params: LocationSuggestionParams,
        refreshGlossaryCache: Boolean = false
    ): Flow<List<LocationSuggestionGroup>> =
        flow {
            // Runs only when the flow is collected, and again on each collection; the glossary is
            // fetched first, then the suggestions, one after the other.
            val glossary = glossaryRepository.getGlossary(refreshGlossaryCache)
            val suggestions =
                locationSuggestionRepository.getSuggestionByFiltersAsync(params)
            emit(suggestions.map { it.withGlossary(glossary) })
        }
}
