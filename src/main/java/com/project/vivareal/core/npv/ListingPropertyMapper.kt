/*
 * Converts listing domain entities into Property objects for display. mapListing copies the shared
 * fields first, then runs applyPricingInfo to set prices and businessId. Development listings then
 * get min-to-max ranges and applyPricing, which can overwrite businessId and salePrice with the
 * cheapest entry. Other listings get single maximum values and fees from the last pricing entry.
 * Metadata is built only after those pricing steps, because it reads businessId back through
 * businessIdsByName, and address and advertiser details are applied last.
 */
package com.project.vivareal.core.npv

import com.jalderex.core.domain.entity.glossary.AmenityItem
import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.entity.listing.PricingInfo
import com.jalderex.core.domain.ext.firstOrEmpty
import com.project.vivareal.core.enums.BrazilianStates
import com.project.vivareal.core.enums.BusinessType
import com.project.vivareal.core.enums.DisplayAddress
import com.project.vivareal.core.enums.ListingStatus
import com.project.vivareal.core.enums.ListingType
import com.project.vivareal.core.enums.UnityType
import com.project.vivareal.core.npv.extensions.toCalendar
import com.project.vivareal.core.npv.extensions.toDoubleOrZero
import com.project.vivareal.pojos.Campaign
import com.project.vivareal.pojos.Property
import com.project.vivareal.pojos.PropertyMetadata

object ListingPropertyMapper {
    /**
     * Fallback businessId for when the looked-up business type name has no entry in
     * businessIdsByName.
     */
    private const val defaultBusinessId = "BusinessType_NONE"
    /**
     * Keys are pricing businessType names; the reverse lookup in mapListing turns a businessId
     * back into one of these names.
     */
    private val businessIdsByName = mapOf(
        "SALE" to BusinessType.SALE.businessIdLegacy,
        "RENTAL" to BusinessType.RENTAL.businessIdLegacy,
        "SALE_RENTAL" to BusinessType.SALE_RENTAL.businessIdLegacy
    )

    fun mapListings(listings: List<Listing>): List<Property> {
        return listings.map { mapListing(it) }
    }

    fun mapListing(listing: Listing): Property {
        val property = Property()

        property.propertyId = listing.id
        property.additionalFeatures = mapAmenities(listing.amenities)
        property.title = listing.title

        property.legend = listing.description
        property.externalId = listing.externalId
        // Stays null when no ListingStatus constant's name equals the listing's status string.
        property.listingStatus = ListingStatus.values().firstOrNull { it.name == listing.status }
        property.publicationType = listing.publicationType.first
        property.isDevelopmentUnit = ListingType.DEVELOPMENT.type == listing.listingType
        property.isPriceVisible = listing.showPrice
        property.isShowAddress = DisplayAddress.ALL.name == listing.displayAddressType
        // Only active campaigns are kept, in their original order.
        property.campaigns = listing.campaigns
                .filter { it.active }
                .map { Campaign(it.stamp, it.campaign, it.images) }
        // A non-empty legacyId that is not an integer makes toInt throw.
        if (listing.legacyId.isNotEmpty()) {
            property.legacyId = listing.legacyId.toInt()
        }

        // Must run before the development branch, because applyPricing may replace the businessId
        // and salePrice set here.
        applyPricingInfo(property, listing.pricingInfos)

        if (property.isDevelopmentUnit) {
            property.projectName = (listing.title)
            property.listingType = ListingType.DEVELOPMENT.type
            property.constructionStatus = listing.constructionStatus.first
            property.projectUrlLogo = (listing.account.logoUrl?.let { ImageUrlMapper.buildThumbnailUrl(it) })
            property.description = (listing.description)

            if (listing.usableAreas.isNotEmpty()) {
                // parseIntList throws on any area that is not an integer, while the metadata areas
                // below silently drop such values.
                val usableAreas = parseIntList(listing.usableAreas)
                // Ranges run from the minimum to the maximum. For example, areas [90, 60, 75] give
                // areaFrom 60 and areaTo 90.
                property.areaFrom = (usableAreas.minOrZero())
                property.areaTo = (usableAreas.maxOrZero())
            }
            if (listing.bathrooms.isNotEmpty()) {
                property.bathroomsFrom = (listing.bathrooms.minOrZero())
                property.bathroomsUpTo = (listing.bathrooms.maxOrZero())
            }
            if (listing.bedrooms.isNotEmpty()) {
                property.roomsFrom = (listing.bedrooms.minOrZero())
                property.roomsTo = (listing.bedrooms.maxOrZero())
            }
            if (listing.parkingSpaces.isNotEmpty()) {
                property.parkingSpotsFrom = (listing.parkingSpaces.minOrZero())
                property.parkingSpotsTo = (listing.parkingSpaces.maxOrZero())
            }

            // Runs after the ranges and overrides the pricing fields for development listings
            // only.
            applyPricing(property, listing)
        } else {
            // Used listings keep only the largest value of each list, so bedrooms [2, 3] give
            // rooms 3.
            property.listingType = ListingType.USED.type

            if (listing.usableAreas.isNotEmpty()) {
                property.area = (parseIntList(listing.usableAreas).maxOrNull()?.toDouble() ?: 0.0)
            }
            if (listing.parkingSpaces.isNotEmpty()) {
                property.garages = (listing.parkingSpaces.maxOrZero())
            }
            if (listing.bedrooms.isNotEmpty()) {
                property.rooms = (listing.bedrooms.maxOrZero())
            }
            if (listing.bathrooms.isNotEmpty()) {
                property.bathrooms = (listing.bathrooms.maxOrZero())
            }

            // Only the last pricing entry supplies the IPTU and condo fee values here.
            applyLastPricingFees(property, listing)
        }

        // Reverse lookup from businessId to a business name. For example, SALE's legacy id gives
        // "SALE", while an id matching no entry gives null.
        val segmentId = businessIdsByName.filter { it.value == property.businessId }.keys.firstOrNull()

        property.metadata = PropertyMetadata(
            advertiserId = listing.advertiserId,
            businessType = segmentId,
            amenities = listing.amenities?.mapNotNull { it.id } ?: listOf(),
            legacyAdvertiserId = listing.account.legacyVivarealId?.toString(),
            suites = listing.suites,
            areas = listing.usableAreas.mapNotNull { it.toLongOrNull() },
            isDevelopmentUnit = ListingType.DEVELOPMENT.type == listing.listingType,
            campaignTrackIds = listing.campaignTrackIds,
            config = listing.account.config,
            warranties = listing.pricingInfos.firstOrNull { it.businessType == "RENTAL" }?.rentalInfo?.warranties,
            accountTier = listing.account.tier,
            unitTypes = listing.unitTypes,
            unitSubTypes = listing.unitSubTypes
        )

        // Only the first unit type is used. UnityType.valueOf throws if no constant has exactly
        // that name.
        listing.unitTypes.firstOrNull()?.let {
            property.propertyTypeName = UnityType.valueOf(it).description
            property.propertyTypeId = it
        }
        property.images = (buildImageUrls(listing).toTypedArray())
        property.video = (firstVideoUrl(listing))
        property.virtualTour = (firstVideoTourUrl(listing))

        applyAddress(property, listing.address)
        applyAdvertiserInfo(property, listing)

        property.siteUrl = ("https://www.property-portal.example" + listing.link?.href)
        property.updatedAt = listing.updatedAt?.toCalendar()

        return property
    }

    /**
     * A null address leaves the property untouched. Known state names are shortened to their
     * abbreviation, other states are kept as given, and a missing point gives coordinates 0.0,
     * 0.0.
     */
    fun applyAddress(property: Property, address: Address?): Property {
        address?.let {
            property.locationId = (it.locationId)
            property.countryName = (it.country)
            property.cityName = (it.city)
            property.neighborhoodName = (it.neighborhood)
            property.zoneName = (it.zone)
            property.stateName = (BrazilianStates.getStateByName(it.state)?.abbreviation ?: it.state)
            property.street = (it.street)
            property.streetNumber = (it.number)
            property.precisionOfLocation = (it.precision)
            property.latitude = (it.point?.lat ?: 0.0)
            property.longitude = (it.point?.lon ?: 0.0)
        }

        return property
    }

    fun applyAdvertiserInfo(property: Property, listing: Listing): Property {
        // The first phone becomes the contact number and the second the cell phone; any further
        // phones are ignored.
        if (listing.advertiserContact.phones.isNotEmpty()) {
            with(listing.advertiserContact.phones) {
                property.contactPhoneNumber = this[0]
                if (this.size > 1) {
                    property.contactCellPhoneNumber = this[1]
                }
            }
        }
        listing.whatsappNumber?.let { property.whatsappNumber = (it) }
        property.account = (listing.account.id)
        property.accountLegacy = (listing.account.legacyVivarealId?.toString())
        property.accountLicenseNumber = (listing.account.licenseNumber)
        property.accountName = (listing.account.name)
        property.contactName = (listing.account.name)
        // A missing primary email is stored as an empty string, not null.
        property.email = (listing.account.emails?.primary ?: "")
        property.accountConfig = (listing.account.config)
        property.accountLogo = (listing.account.logoUrl?.let { ImageUrlMapper.buildThumbnailUrl(it) })

        return property
    }

    /**
     * Blank or null fee strings leave the earlier values in place, so only non-empty fees from the
     * last entry override.
     */
    private fun applyLastPricingFees(property: Property, listing: Listing): Property {
        listing.pricingInfos.lastOrNull()?.apply {
            yearlyIptu?.takeIf { it.isNotEmpty() }?.let { property.iptu = (yearlyIptu) }
            monthlyCondoFee?.takeIf { it.isNotEmpty() }?.let { property.condominiumPrice = (monthlyCondoFee) }
        }

        return property
    }

    /**
     * Picks the cheapest pricing entry. minimumPrice starts at Double.MAX_VALUE, so the first
     * entry always wins, and the strict comparison keeps the earliest entry on ties. For example,
     * SALE "500000" then RENTAL "2500" leaves RENTAL's id as businessId and 2500 as salePrice. A
     * missing or unparsable price counts as 0.0 and therefore wins.
     */
    private fun applyPricing(property: Property, listing: Listing): Property {
        var minimumPrice = Double.MAX_VALUE
        if (listing.pricingInfos.isNotEmpty()) {
            listing.pricingInfos.forEach {
                val price = it.price?.toDoubleOrNull() ?: 0.0
                if (minimumPrice > price) {
                    // An unknown business type sets businessId to an empty string, which the later
                    // reverse lookup maps to no segment.
                    property.businessId = ((businessIdsByName[it.businessType]) ?: "")
                    property.salePrice = (price)
                    minimumPrice = price
                }
                // Each entry with a non-null fee overwrites the previous one, so the last non-null
                // fee wins.
                it.yearlyIptu?.let { yearlyIptu -> property.iptu = (yearlyIptu) }
                it.monthlyCondoFee?.let { monthlyCondoFee -> property.condominiumPrice = (monthlyCondoFee) }
            }

            if (listing.showPrice) {
                // Only visible prices get a priceFrom, taken as the smallest parsed price across
                // all entries.
                property.priceFrom = (listing.pricingInfos.map { it.price.toDoubleOrZero() }.minOrNull() ?: 0.0)
            }
        }

        return property
    }

    /**
     * associateBy keeps the last entry when a businessType repeats. Listings with both SALE and
     * RENTAL become SALE_RENTAL, and otherwise the first entry's type decides, so [RENTAL] gives
     * RENTAL's legacy id.
     */
    private fun applyPricingInfo(property: Property, pricingInfo: List<PricingInfo>): Property {
        val priceInfoMap = pricingInfo.associateBy { it.businessType }

        property.salePrice = ((priceInfoMap["SALE"]?.price ?: "").toDoubleOrZero())
        property.rentPrice = ((priceInfoMap["RENTAL"]?.price ?: "").toDoubleOrZero())
        priceInfoMap["RENTAL"]?.let { property.rentPeriod = (it.rentalInfo?.displayPeriod) }

        property.businessId = (when {
            priceInfoMap.containsKey("SALE") && priceInfoMap.containsKey("RENTAL") -> businessIdsByName["SALE_RENTAL"]
            else -> businessIdsByName[pricingInfo.map { it.businessType }.firstOrEmpty()]
        } ?: defaultBusinessId)

        return property
    }

    private fun mapAmenities(amenities: List<AmenityItem>?): List<String> {
        return amenities?.map { it.singular } ?: listOf()
    }

    /**
     * Throws NumberFormatException on any string that is not an integer.
     */
    private fun parseIntList(values: List<String>) = values.map { it.toInt() }
    private fun List<Int>.maxOrZero() = this.maxOrNull() ?: 0
    private fun List<Int>.minOrZero() = this.minOrNull() ?: 0

    /**
     * Keeps only IMAGE media, in order, and requests each at the default 870 by 653 size.
     */
    fun buildImageUrls(listing: Listing) = listing.medias
        .filter { it.type == "IMAGE" }
        .map { ImageUrlMapper.buildDefaultUrl(it.url) }

    /**
     * Returns the first VIDEO media URL, or firstOrEmpty's result when there is none.
     */
    fun firstVideoUrl(listing: Listing) = listing.medias
        .filter { it.type == "VIDEO" }
        .map { it.url }
        .firstOrEmpty()

    /**
     * Same as firstVideoUrl, but for media of type VIDEO_TOUR.
     */
    fun firstVideoTourUrl(listing: Listing) = listing.medias
        .filter { it.type == "VIDEO_TOUR" }
        .map { it.url }
        .firstOrEmpty()
}
