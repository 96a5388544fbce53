/*
 * Builds the amenity filter state: the full list of amenities and the subset the user has
 * selected. Category data and top-amenity keys come from the categories repository, names come
 * from the glossary, and saved filter params supply selected ids and free-text queries. All
 * loading runs on the IO context inside execute. Private helpers turn glossary items and query
 * strings into Amenity values and give each a category name.
 */
package com.jalderex.core.domain.interactor.amenities

import com.jalderex.core.AlfredContextProvider
import com.jalderex.core.data.datasource.cloud.entity.CategoryResponse
import com.jalderex.core.domain.entity.filters.amenities.Amenities
import com.jalderex.core.domain.entity.filters.amenities.Amenity
import com.jalderex.core.domain.entity.filters.amenities.AmenityCategoryType
import com.jalderex.core.domain.entity.filters.extensions.amenities
import com.jalderex.core.domain.entity.filters.extensions.query
import com.jalderex.core.domain.entity.glossary.AmenityItem
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.repository.AmenitiesCategoriesRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import kotlinx.coroutines.withContext

class AmenitiesInteractor(
    private val repository: AmenitiesCategoriesRepository,
    private val filterParamsInteractor: LoadFilterParamsInteractor,
    private val glossaryRepository: GlossaryRepository,
    private val contextProvider: AlfredContextProvider
) {

    suspend fun execute(): Amenities {
        return try {
            withContext(contextProvider.io) {
                // Saved params may be null, in which case both the selected list and the query
                // list end up empty.
                val savedParams = filterParamsInteractor.execute()
                // associateBy keeps one entry per id, so an id listed in several categories
                // appears once, in the order getAllAmenities returns.
                val amenitiesById = getAllAmenities().associateBy { it.id }

                // Saved ids with no matching amenity are dropped, and the list is mutable so query
                // amenities can be appended after them.
                val savedAmenities = savedParams?.amenities()?.mapNotNull { id ->
                    amenitiesById[id]
                }?.toMutableList() ?: mutableListOf()
                // Each saved free-text query becomes an amenity whose id and name are the query
                // itself.
                val queryAmenities = savedParams?.query()?.map { query -> toAmenity(query) }
                if (!queryAmenities.isNullOrEmpty()) {
                    savedAmenities.addAll(queryAmenities)
                }

                return@withContext Amenities(
                    amenities = amenitiesById.values.toList(),
                    selectedAmenities = savedAmenities
                )
            }
        } catch (e: Exception) {
            // Any failure while loading yields empty amenity lists
            Amenities(amenities = emptyList(), selectedAmenities = emptyList())
        }
    }

    /**
     * Returns the non-top amenities first and the top amenities last, dropping any entry whose id
     * came out empty.
     */
    private suspend fun getAllAmenities(): List<Amenity> {
        val response = repository.getCategories()
        // Keys missing from the glossary, or a null amenities map, are skipped by mapNotNull
        // instead of failing.
        val amenitiesItemGlossary = glossaryRepository.getGlossary(false).amenities

        return response.topAmenities
            .mapNotNull { key ->
                amenitiesItemGlossary?.get(key)
            }
            .map { amenity ->
                amenity.toAmenity(response.categories, isQuery = false, isTopAmenity = true)
            }
            .filter { it.id.isNotEmpty() }
            .let { topAmenities ->

                val allAmenitiesIds: MutableList<String> = mutableListOf()
                // Ids are flattened in category order, so a duplicate is kept. For example,
                // categories [a,b] and [b,c] with top key c yield a,b,b, and c is appended at the
                // end.
                response.categories.forEach { category ->
                    allAmenitiesIds.addAll(category.category.amenities)
                }
                allAmenitiesIds
                    .filter { allAmenitiesId ->
                        topAmenities.none { topAmenity -> topAmenity.id == allAmenitiesId }
                    }.mapNotNull { allAmenitiesId ->
                        amenitiesItemGlossary?.get(allAmenitiesId)
                    }
                    .map { amenity ->
                        amenity.toAmenity(
                            response.categories,
                            isQuery = false,
                            isTopAmenity = false
                        )
                    }
                    .filter { it.id.isNotEmpty() }
                    .plus(topAmenities)
            }
    }

    /**
     * A glossary item without an id gets an empty id, which the callers filter out. The category
     * is looked up by the raw id.
     */
    private fun AmenityItem.toAmenity(
        categories: List<CategoryResponse>,
        isQuery: Boolean,
        isTopAmenity: Boolean
    ) =
        Amenity(
            id = this.id.orEmpty(),
            name = this.singular,
            category = getCategoryForId(categories, this.id),
            isQuery = isQuery,
            isTopAmenity = isTopAmenity
        )

    /**
     * The first category listing the id wins. An id found in no category falls back to "Outras".
     */
    private fun getCategoryForId(categories: List<CategoryResponse>, id: String?) =
        categories.firstNotNullOfOrNull {
            if (it.category.amenities.contains(id)) it.category else null
        }?.name ?: AmenityCategoryType.OUTRAS.value

    /**
     * Query amenities are never marked top and always fall into the Outras category.
     */
    private fun toAmenity(query: String) =
        Amenity(
            id = query,
            name = query,
            category = AmenityCategoryType.OUTRAS.value,
            isQuery = true,
            isTopAmenity = false
        )
}
