/*
 * Builds facet items for a listing filter by fetching facets for the current filter parameters and
 * labelling them with the glossary and amenity category names. All three fetches run together on
 * the provider's io context, and any failure yields an empty list instead of an exception.
 */
package com.jalderex.core.domain.interactor.listing

import com.jalderex.core.AlfredContextProvider
import com.jalderex.core.data.datasource.cloud.entity.Facet
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.listing.FacetItem
import com.jalderex.core.domain.ext.withGlossary
import com.jalderex.core.domain.repository.AmenitiesCategoriesRepository
import com.jalderex.core.domain.repository.ListingRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class GetFacetsInteractor(
    private val listingRepository: ListingRepository,
    private val glossaryRepository: GlossaryRepository,
    private val amenitiesCategoriesRepository: AmenitiesCategoriesRepository,
    private val contextProvider: AlfredContextProvider,
) {

    suspend fun execute(
        facets: List<Facet>,
        temporaryParameters: FilterParams,
        noCategoryDefaultLabel: String,
    ): List<FacetItem> {
        try {
            // The requested facets are applied to the temporary filter before the query, so the
            // facets come back for that filter.
            val facetsParams = FilterParams.Builder(temporaryParameters)
                .withFacets(facets).build<FilterParams>()

            return withContext(contextProvider.io) {

                // Glossary, amenity categories and facets are fetched concurrently
                val glossaryAsync = async { glossaryRepository.getGlossary(forceUpdate = true) }
                val amenitiesCategoriesAsync = async {
                    amenitiesCategoriesRepository.getCategories().categories.map { it.category }
                }
                val facetsAsync = async { listingRepository.getFacets(facetsParams) }

                // Awaiting facets first does not hold back the other two fetches, which are
                // already running.
                facetsAsync.await().withGlossary(
                    glossaryAsync.await(),
                    amenitiesCategoriesAsync.await(),
                    noCategoryDefaultLabel,
                )
            }
        } catch (error: Throwable) {
            // Callers get an empty list both on error and when there are no facets, so they cannot
            // tell the two apart.
            return listOf()
        }
    }
}
