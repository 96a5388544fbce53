/*
 * Wrapper that nests one ListingResponse in its listing field.
 */
package com.jalderex.core.data.datasource.cloud.entity

data class ListingItem(val listing: ListingResponse)
