/*
 * Holds one listing record as plain immutable values, with its address, contacts and pricing typed
 * as domain listing entities; it has no logic of its own, so any parsing or checks happen wherever
 * instances are built or read.
 */
package com.jalderex.core.data.datasource.cloud.entity

import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.listing.Contact
import com.jalderex.core.domain.entity.listing.PricingInfo

/**
 * Equality, hashCode, copy and toString are generated from every constructor property. Timestamps
 * stay raw strings, several count and area fields are lists, and only properties typed with ? may
 * hold null, so callers must null-check those before use.
 */
data class GlueListing(
    val acceptExchange: Boolean,
    val address: Address?,
    val advertiserContact: Contact,
    val advertiserId: String,
    val amenities: List<String>,
    val bathrooms: List<Int>?,
    val bedrooms: List<Int>?,
    val buildings: Int,
    val constructionStatus: String,
    val contact: Contact,
    val contractType: String,
    val createdAt: String,
    val description: String,
    val displayAddressType: String,
    val externalId: String,
    val floors: List<Int>?,
    val id: String,
    val legacyId: String?,
    val listingType: String,
    val nonActivationReason: String,
    val parkingSpaces: List<Int>?,
    val portal: String,
    val pricingInfos: List<PricingInfo>,
    val propertyType: String,
    val providerId: String,
    val publicationType: String,
    val resale: Boolean,
    val showPrice: Boolean,
    val stamps: List<String>?,
    val status: String,
    val suites: List<Int>?,
    val title: String,
    val totalAreas: List<String>?,
    val unitFloor: Int,
    val unitSubTypes: List<String>,
    val unitTypes: List<String>,
    val unitsOnTheFloor: Int,
    val updatedAt: String?,
    val deletedAt: String?,
    val usableAreas: List<String>,
    val usageTypes: List<String>,
    val deliveredAt: String?,
    val whatsappNumber: String?,
    val listingsCount: Int,
    val sourceId: String?,
    val refListingId: String?
)
