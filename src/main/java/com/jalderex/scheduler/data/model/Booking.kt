package com.jalderex.scheduler.data.model

/**
 * Body of POST /appointment: the chosen slot of one listing for the signed-in user; date is the
 * ISO timestamp built by toIsoTimestamp.
 */
data class Booking(
    val listingId: String,
    val userId: String,
    val userName: String,
    val publisherId: String,
    val date: String
)
