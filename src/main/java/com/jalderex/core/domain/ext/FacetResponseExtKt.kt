/*
 * Builds amenity facet items by pairing each amenity id in the facets response with its glossary
 * entry. Ids with no glossary entry are dropped. A category list can override the glossary's
 * category, and the glossary category falls back to a default label.
 */
package com.jalderex.core.domain.ext

import com.jalderex.core.data.datasource.cloud.entity.FacetsResponse
import com.jalderex.core.domain.entity.glossary.Glossary
import com.jalderex.core.domain.entity.listing.AmenityCategory
import com.jalderex.core.domain.entity.listing.FacetItem

fun FacetsResponse.withGlossary(
    glossary: Glossary,
    amenitiesCategories: List<AmenityCategory>,
    noCategoryDefaultLabel: String
): List<FacetItem> {
    // The item order follows the key order of the amenities JSON object, and each JSON value is
    // read as an int count.
    return facets.amenities.keySet()
        .mapNotNull { id ->
            glossary.amenities?.get(id)?.let { amenityItem ->
                val category = amenityItem.category ?: noCategoryDefaultLabel
                FacetItem(
                    id = id,
                    name = amenityItem.singular,
                    category = getCategory(id, amenitiesCategories, category),
                    count = facets.amenities[id].asInt
                )
            }
        }
}

private fun getCategory(
    id: String,
    amenitiesCategories: List<AmenityCategory>,
    category: String
): String {
    // The first category that lists the id wins. If id "7" appears in both "A" and "B", the result
    // is "A". With no match, the glossary category or default label is used.
    val selectedCategory = amenitiesCategories.firstOrNull { amenitiesCategory ->
        amenitiesCategory.amenities.contains(id)
    }

    return selectedCategory?.name ?: category
}
