/*
 * Groups a listing's price strings; only businessType is required, and rental details are
 * optional.
 */
package com.jalderex.core.domain.entity.listing

data class PricingInfo(
    val rentalInfo: RentalInfo?,
    val businessType: String,
    val yearlyIptu: String?,
    val monthlyCondoFee: String?,
    val price: String?
)
