/*
 * Carries an id, name, category and count, with no range check on count here.
 */
package com.jalderex.core.domain.entity.listing

data class FacetItem (
    val id: String,
    val name: String,
    val category: String,
    val count: Int
)
