/*
 * Wraps one Search value, so equality and copy follow that wrapped value.
 */
package com.jalderex.core.domain.entity.listing

data class ListingSearch (
    val search: Search
)
