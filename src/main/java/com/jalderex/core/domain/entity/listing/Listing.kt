/*
 * Holds one property listing as an immutable data class with no behavior of its own, gathering
 * address, advertiser contact, pricing, media, campaigns and glossary-based amenity data in one
 * value.
 */
package com.jalderex.core.domain.entity.listing

import com.jalderex.core.domain.entity.glossary.AmenityItem
import com.jalderex.core.domain.entity.glossary.GenericItem

/**
 * As a data class, equals, hashCode and copy use every constructor property, lists included, so
 * two listings that differ only in updatedAt are unequal. Address, amenities, link and stamps are
 * nullable, and constructionStatus and publicationType pair an optional string with an optional
 * glossary item, so either half can be null.
 */
data class Listing(
    val address: Address?,
    val advertiserId: String,
    val advertiserContact: Contact,
    val amenities: List<AmenityItem>?,
    val bathrooms: List<Int>,
    val bedrooms: List<Int>,
    val buildings: Int,
    val constructionStatus: Pair<String?, GenericItem?>,
    val contractType: String,
    val createdAt: String,
    val description: String,
    val displayAddressType: String,
    val externalId: String,
    val id: String,
    val legacyId: String,
    val floors: List<Int>,
    val listingType: String,
    val parkingSpaces: List<Int>,
    val pricingInfos: List<PricingInfo>,
    val propertyType: String,
    val publicationType: Pair<String?, GenericItem?>,
    val showPrice: Boolean,
    val status: String,
    val suites: List<Int>,
    val title: String,
    val totalAreas: List<String>,
    val unitSubTypes: List<String>,
    val unitTypes: List<String>,
    val campaigns: List<Campaign>,
    val campaignTrackIds: List<String>,
    val unitsOnTheFloor: Int,
    val updatedAt: String?,
    val deletedAt: String?,
    val usableAreas: List<String>,
    val usageTypes: List<String>,
    val account: Account,
    val link: Link?,
    val medias: List<Media>,
    val deliveredAt: String?,
    val whatsappNumber: String?,
    val listingsCount: Int,
    val sourceId: String?,
    val refListingId: String?,
    val stamps: List<String>?
)
