/*
 * Pairs a raw Result with a total count that, unlike in PaginatedSearch, cannot be null.
 */
package com.jalderex.core.domain.entity.listing

data class Search(val result: Result, val totalCount: Int)
