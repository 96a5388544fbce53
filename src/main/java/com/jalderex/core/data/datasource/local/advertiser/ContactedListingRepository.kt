/*
 * Defines storage for listings the user has contacted, keyed by listing id, with age-based
 * pruning.
 */
package com.jalderex.core.data.datasource.local.advertiser

import com.jalderex.core.domain.entity.ContactedListing

interface ContactedListingRepository {

    fun getContactedListings(): List<ContactedListing>?

    fun getContactedListingById(listingId: String): ContactedListing?

    fun saveContactedListing(listing: ContactedListing)

    /**
     * The current timestamp is a parameter, so callers supply the clock.
     */
    fun removeExpiredContactedListings(expirationDays: Long, actualTimeStamp: Long)

    fun deleteContactedListing(listingId: String)
}
