/*
 * Holds a first and last Int; nothing here checks that first is not greater than last.
 */
package com.jalderex.core.domain.entity.listing

data class ProductIdRange(val first: Int, val last: Int)
