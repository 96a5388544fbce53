package com.jalderex.core.data.datasource.cloud.entity

/**
 * Facets a listing search can count; [facetName] is the value sent in the "facets" parameter and
 * the key of the answer's facets object.
 */
enum class Facet(val facetName: String) {
    /**
     * facetName must match the API's facet key exactly.
     */
    AMENITIES("amenities"),
}
