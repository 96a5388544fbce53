/*
 * Asks the repository to remove expired contacted listings, passing the caller's expiration day
 * count and current timestamp through unchanged.
 */
package com.jalderex.core.domain.interactor.advertiser

import com.jalderex.core.data.datasource.local.advertiser.ContactedListingRepository

class RemoveExpiredContactedListingsInteractor(private val repository: ContactedListingRepository) {
    fun execute(expirationDays: Long, actualTimeStamp: Long) {
        repository.removeExpiredContactedListings(expirationDays, actualTimeStamp)
    }
}
