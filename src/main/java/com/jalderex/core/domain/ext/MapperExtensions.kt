/*
 * Converts cloud response entities into domain objects, filling in glossary text and seasonal
 * campaigns. A batch of listings indexes its seasonal campaigns by stamp once, then sends each
 * listing response through toListing, which resolves campaigns from the listing's stamps,
 * translates price periods and glossary fields, and falls back to an unparsed listing if building
 * fails. Location suggestions become four typed groups, and withGlossary can then rewrite a
 * group's items in place with state names from the glossary.
 */
package com.jalderex.core.domain.ext

import com.jalderex.core.data.datasource.cloud.entity.ListingResponse
import com.jalderex.core.data.datasource.cloud.entity.ListingsResponse
import com.jalderex.core.data.datasource.cloud.entity.buildUnparsedListing
import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.glossary.Glossary
import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.listing.Campaign
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.entity.listing.PricingInfo
import com.jalderex.core.domain.entity.listing.SeasonalCampaign
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionGroup
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionResponse

fun ListingsResponse.toListings(glossary: Glossary): List<Listing> {

    // associateBy keeps the last campaign for a duplicate stamp; when the response has no seasonal
    // campaigns this is null, so every listing gets an empty campaign list.
    val seasonalCampaigns = this.seasonalCampaigns?.associateBy { it.stamp }

    return this.search.result.listings.map { listingResponse ->
        listingResponse.toListing(glossary, seasonalCampaigns)
    }.toList()
}

fun List<ListingResponse>.toListings(
    glossary: Glossary,
    campaigns: Map<String, SeasonalCampaign>?
): List<Listing> {

    return this.map { it.toListing(glossary, campaigns) }.toList()
}

/**
 * Stamps with no matching campaign are dropped, and a null stamp list or null map gives an empty
 * list. For example, stamps ["a", "b"] with only "a" in the map yield one campaign.
 */
private fun findCampaigns(seasonalCampaigns: Map<String, SeasonalCampaign>?, stamps: List<String>?): List<Campaign> {
    return stamps?.mapNotNull {
        seasonalCampaigns?.get(it)?.toCampaign()
    } ?: emptyList()
}

/**
 * Returns a copy whose rental info carries the glossary's singular label for its period; the input
 * object itself is never modified.
 */
fun pricePeriodWithGlossary(priceInfo: PricingInfo, glossary: Glossary): PricingInfo {
    // Without a rental period there is nothing to translate
    val rentalInfo = priceInfo.rentalInfo ?: return priceInfo
    val period = rentalInfo.period ?: return priceInfo
    // When the glossary has no entry for this period, the display period is set to null,
    // overwriting any previous value.
    val singular = glossary.period?.get(period)?.singular
    return priceInfo.copy(rentalInfo = rentalInfo.copy(displayPeriod = singular))
}

/**
 * Only media entries with a non-null image URL become campaign images.
 */
private fun SeasonalCampaign.toCampaign(): Campaign {
    return Campaign(
        this.id,
        this.active,
        this.name,
        this.stamp,
        this.medias.mapNotNull { it.imageUrl }
    )
}


/**
 * Always returns four groups in the fixed order city, neighborhood, street, POIs, even when a
 * group has no locations.
 */
fun LocationSuggestionResponse.toGroups(): List<LocationSuggestionGroup> {


    return listOf(
        LocationSuggestionGroup(
            this.city.maxScore, LocationSuggestionType.CITY,
            this.city.result.locations.map {
                LocationSuggestionItem(it.address, LocationSuggestionType.CITY, url = it.url)
            }
        ),
        LocationSuggestionGroup(
            this.neighborhood.maxScore, LocationSuggestionType.NEIGHBORHOOD,
            this.neighborhood.result.locations.map {
                LocationSuggestionItem(
                    it.address,
                    LocationSuggestionType.NEIGHBORHOOD,
                    url = it.url
                )
            }
        ),
        LocationSuggestionGroup(
            this.street.maxScore, LocationSuggestionType.STREET,
            this.street.result.locations.map {
                LocationSuggestionItem(it.address, LocationSuggestionType.STREET, url = it.url)
            }
        ),
        LocationSuggestionGroup(
            this.pois?.maxScore ?: 0.0, LocationSuggestionType.POIS,
            this.pois?.result?.pois?.map {
                LocationSuggestionItem(it.address, LocationSuggestionType.POIS, url = it.url)
            } ?: emptyList()
        )
    )
}

/**
 * The campaigns map defaults to null, in which case the listing has no campaigns.
 */
fun ListingResponse.toListing(
    glossary: Glossary,
    campaigns: Map<String, SeasonalCampaign>? = null
): Listing {
    val listing = this.listing

    // Any exception thrown while building, whether from a glossary lookup or the Listing
    // constructor, is caught and replaced by an unparsed listing. Because of this, one malformed
    // listing does not abort the map over a whole batch.
    return try {
        Listing(
            address = listing.address,
            advertiserId = listing.advertiserId,
            advertiserContact = listing.advertiserContact,
            amenities = glossary.toAmenityItems(values = listing.amenities),
            bathrooms = listing.bathrooms ?: emptyList(),
            bedrooms = listing.bedrooms ?: emptyList(),
            buildings = listing.buildings,
            campaigns = campaigns?.let { findCampaigns(it, listing.stamps) } ?: emptyList(),
            constructionStatus = glossary.getConstructionStatus(listing.constructionStatus),
            contractType = listing.contractType,
            createdAt = listing.createdAt,
            description = listing.description,
            displayAddressType = listing.displayAddressType,
            externalId = listing.externalId,
            id = listing.id,
            legacyId = listing.legacyId ?: "",
            floors = listing.floors ?: emptyList(),
            listingType = listing.listingType,
            parkingSpaces = listing.parkingSpaces ?: emptyList(),
            pricingInfos = listing.pricingInfos.map { pricePeriodWithGlossary(it, glossary) },
            publicationType = glossary.getPublicationType(listing.publicationType),
            propertyType = listing.propertyType,
            showPrice = listing.showPrice,
            status = listing.status,
            suites = listing.suites ?: emptyList(),
            title = listing.title,
            totalAreas = listing.totalAreas ?: emptyList(),
            unitSubTypes = listing.unitSubTypes,
            unitTypes = listing.unitTypes,
            stamps = listing.stamps ?: emptyList(),
            unitsOnTheFloor = listing.unitsOnTheFloor,
            updatedAt = listing.updatedAt,
            deletedAt = listing.deletedAt,
            usableAreas = listing.usableAreas,
            usageTypes = listing.usageTypes,
            account = this.account,
            link = this.link,
            medias = this.medias.filter { it.url.isNotEmpty() },
            deliveredAt = listing.deliveredAt,
            whatsappNumber = listing.whatsappNumber,
            sourceId = listing.sourceId,
            listingsCount = listing.listingsCount,
            refListingId = listing.refListingId,
            campaignTrackIds = listing.stamps ?: emptyList()
        )
    } catch (e: Exception) {
        buildUnparsedListing()
    }
}

/**
 * Mutates this group's locations and returns the same instance, so anyone holding a reference to
 * the group sees the rewritten items.
 */
fun LocationSuggestionGroup.withGlossary(glossary: Glossary): LocationSuggestionGroup {
    this.locations = this.locations.map {
        // The pair's first value is used as the state acronym and its second value's singular form
        // as the state name.
        val state = glossary.getState(it.address.state)

        // POI items keep their own name, while every other type is renamed to the state's singular
        // name. For example, a city item's name becomes its state name.
        val name =
            if (this.type == LocationSuggestionType.POIS) it.address.name else state.second.singular
        LocationSuggestionItem(
            address = Address(
                city = it.address.city ?: "",
                complement = it.address.complement ?: "",
                country = it.address.country ?: "",
                district = it.address.district ?: "",
                geoJson = it.address.geoJson ?: "",
                level = it.address.level ?: "",
                locationId = it.address.locationId ?: "",
                name = name,
                neighborhood = it.address.neighborhood ?: "",
                point = it.address.point,
                precision = it.address.precision ?: "",
                source = it.address.source ?: "",
                state = state.second.singular,
                stateAcronym = state.first,
                street = it.address.street ?: "",
                zipCode = it.address.zipCode ?: "",
                zone = it.address.zone ?: "",
                number = it.address.number
            ),
            type = it.type,
            url = it.url
        )
    }

    return this
}
