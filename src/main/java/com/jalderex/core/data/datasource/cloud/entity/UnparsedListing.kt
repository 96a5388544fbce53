/*
 * Builds a placeholder Listing whose fields hold empty strings, "0", zero, false, nulls and empty
 * collections, with its status taken from ListingStatus.UNPARSED. Three private builders supply
 * the nested Account, Contact and pricing list, and each call creates fresh instances.
 */
package com.jalderex.core.data.datasource.cloud.entity

import com.jalderex.core.domain.entity.glossary.GenericItem
import com.jalderex.core.domain.entity.listing.Account
import com.jalderex.core.domain.entity.listing.Contact
import com.jalderex.core.domain.entity.listing.Link
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.entity.listing.PricingInfo
import com.jalderex.core.domain.entity.listing.RentalInfo

/**
 * Arguments are positional, so a change to Account's parameter order must be mirrored here.
 */
private fun buildEmptyAccount() = Account(
    null,
    null,
    "0",
    "",
    null,
    false,
    null,
    null,
    null,
    0,
    0,
    emptyMap(),
    null
)

/**
 * Contact with an empty string and two empty lists.
 */
private fun buildEmptyContact() = Contact(
    "",
    emptyList(),
    emptyList()
)

/**
 * Yields a one-element list, not an empty one, holding a "SALE" PricingInfo over a blank
 * RentalInfo.
 */
private fun buildEmptyPriceInfo() = listOf(
    PricingInfo(
        RentalInfo(
            "",
            null,
            "",
            null
        ),
        "SALE",
        null,
        null,
        null
    )
)

// Placeholder listing with empty values, marked with the UNPARSED status
fun buildUnparsedListing() = Listing(
    null,
    "0",
    buildEmptyContact(),
    null,
    emptyList(),
    emptyList(),
    0,
    Pair("", GenericItem()),
    "",
    "",
    "",
    "",
    "0",
    "0",
    "0",
    emptyList(),
    "",
    emptyList(),
    buildEmptyPriceInfo(),
    "",
    Pair("", GenericItem()),
    false,
    ListingStatus.UNPARSED.status,
    emptyList(),
    "",
    emptyList(),
    emptyList(),
    emptyList(),
    emptyList(),
    emptyList(),
    0,
    null,
    null,
    emptyList(),
    emptyList(),
    buildEmptyAccount(),
    Link("", "", ""),
    emptyList(),
    null,
    null,
    0,
    "",
    "",
    emptyList()
)
