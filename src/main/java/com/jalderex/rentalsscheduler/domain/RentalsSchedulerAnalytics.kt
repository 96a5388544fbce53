/*
 * Sends one suspendable analytics event carrying listing id, advertising id, action and error
 * list.
 */
package com.jalderex.rentalsscheduler.domain

public interface RentalsSchedulerAnalytics {
    public suspend fun sendEvent(
        listingId: String,
        advertisingId: String,
        action: String,
        errors: List<String>
    )
}
