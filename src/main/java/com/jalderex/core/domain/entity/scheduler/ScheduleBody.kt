/*
 * Carries ten scheduler fields as immutable data, all non-null; Result repeats every one of them.
 */
package com.jalderex.core.domain.entity.scheduler

data class ScheduleBody(
    val accountId: String,
    val advertiserId: String,
    val externalId: String,
    val contact: Contact,
    val date: String,
    val listingId: String,
    val origin: String,
    val listingOrigin: String,
    val transactionType: String,
    val videoCall: Boolean
)
