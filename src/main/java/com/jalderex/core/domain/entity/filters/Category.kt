/*
 * Pairs a category type with its subtype, both required non-null strings.
 */
package com.jalderex.core.domain.entity.filters

data class Category(
    val subType: String,
    val type: String
)
