/*
 * Holds one page of domain listings, with optional page info, URI fragments and a total count that
 * may be null.
 */
package com.jalderex.core.domain.entity.listing

import com.jalderex.core.data.datasource.cloud.entity.UriFragments

data class PaginatedSearch(
    val listings: List<Listing>,
    val page: Page?,
    val uriFragments: UriFragments?,
    val totalCount: Int?
)
