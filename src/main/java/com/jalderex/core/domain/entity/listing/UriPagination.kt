/*
 * Read-only paging counters, all plain Ints with no range checks.
 */
package com.jalderex.core.domain.entity.listing

data class UriPagination(
    val page: Int,
    val from: Int,
    val size: Int,
    val total: Int,
    val totalListingCounter: Int
)
