/*
 * Each change reads the whole stored list and writes a filtered copy back through setResponse;
 * getResponse gives the list, or null when nothing is stored.
 */
package com.jalderex.core.data.repository.advertiser

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.data.datasource.local.advertiser.ContactedListingRepository
import com.jalderex.core.domain.entity.ContactedListing
import java.util.concurrent.TimeUnit

/**
 * Listings the user contacted, kept on the device; one entry per listing id, the latest contact
 * winning. Time stamps are milliseconds.
 */
class ContactedListingRepositoryImpl(
    private val localStore: LocalStoreRepository<List<ContactedListing>>,
) : ContactedListingRepository {

    override fun getContactedListings(): List<ContactedListing>? = localStore.getResponse()

    override fun getContactedListingById(listingId: String): ContactedListing? =
        localStore.getResponse()?.firstOrNull { it.listingId == listingId }

    override fun saveContactedListing(listing: ContactedListing) {
        // Dropping any entry with the same id before appending keeps one per listing, the new one
        // last; an empty store starts from an empty list.
        localStore.setResponse(localStore.getResponse().orEmpty().filterNot { it.listingId == listing.listingId } + listing)
    }

    /**
     * Drops every contact made more than expirationDays before actualTimeStamp.
     */
    override fun removeExpiredContactedListings(expirationDays: Long, actualTimeStamp: Long) {
        // With nothing stored, nothing is written.
        val listings = localStore.getResponse() ?: return
        // Example: actualTimeStamp 864000000 and expirationDays 3 give oldestKept 604800000; a
        // contact at exactly that instant is kept.
        val oldestKept = actualTimeStamp - TimeUnit.DAYS.toMillis(expirationDays)
        localStore.setResponse(listings.filter { it.contactTimeStamp >= oldestKept })
    }

    override fun deleteContactedListing(listingId: String) {
        // With nothing stored, the store is left as it is.
        val listings = localStore.getResponse() ?: return
        localStore.setResponse(listings.filterNot { it.listingId == listingId })
    }
}
