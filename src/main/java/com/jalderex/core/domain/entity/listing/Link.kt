/*
 * Holds the href, name and rel strings of a link, compared field by field.
 */
package com.jalderex.core.domain.entity.listing

data class Link (
    val href: String,
    val name: String,
    val rel: String
)
