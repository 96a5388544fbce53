/*
 * Describes rental terms: a required period, plus an optional total price, display text and
 * warranties.
 */
package com.jalderex.core.domain.entity.listing

data class RentalInfo(
    val period: String,
    val monthlyRentalTotalPrice: String?,
    val displayPeriod: String?,
    val warranties: List<String>?
)
