/*
 * Converts a listing JSON element into a Property: the injected Gson first parses it as a
 * ListingPublisher, then listingPublisherToProperty copies fields across. The copying splits on
 * listing type. Development listings get from/to ranges taken from sorted arrays, the cheapest
 * positive price and one unit group per child. Other listings take first values and gather sale
 * and rent prices. Both then share the steps for property type, address, images, phones, the first
 * active promotion, publisher account and similar listings, and those similar listings are built
 * by calling the same conversion again. The promotion discount reads priceFrom, so it must run
 * after the development branch that sets it.
 */
package com.project.vivareal.core.deserializer

import android.text.TextUtils
import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.project.vivareal.core.enums.Amenity
import com.project.vivareal.core.enums.BrazilianStates
import com.project.vivareal.core.enums.BusinessType
import com.project.vivareal.core.enums.DisplayAddress
import com.project.vivareal.core.enums.ListingType
import com.project.vivareal.pojos.DevelopmentUnitGroup
import com.project.vivareal.pojos.DevelopmentUnitTypeResource
import com.project.vivareal.pojos.ListingPublisher
import com.project.vivareal.pojos.Promotion
import com.project.vivareal.pojos.Property
import com.project.vivareal.pojos.Recommendation
import com.project.vivareal.util.ImageUrlConverter

import java.lang.reflect.Type

import kotlin.math.floor

import org.koin.java.KoinJavaComponent.inject

/**
 * Gson adapter that yields a Property; its only state is the lazily injected Gson, so results
 * depend on nothing but the input element.
 */
class ListingPropertyDeserializer : JsonDeserializer<Property> {

    /**
     * Resolved from Koin on first access through the inject delegate, so Koin must be started
     * before the first deserialize call.
     */
    val gson: Gson by inject(Gson::class.java)

    /**
     * typeOfT and context are ignored; if Gson yields a null ListingPublisher (for example for a
     * JSON null), the result is null because listingPublisherToProperty maps null to null.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Property? {
        val listingPublisher = gson.fromJson<ListingPublisher>(json, ListingPublisher::class.java)
        return listingPublisherToProperty(listingPublisher)
    }

    /**
     * A null input becomes "0" and gives 0.0, and any text that fails to parse is logged and also
     * gives 0.0, so callers read 0.0 as no price; for example "1500.50" gives 1500.5 and "abc"
     * gives 0.0.
     */
    private fun convertToDoubleSafely(number: String?): Double {
        try {
            return (number?:"0").toDouble()
        } catch (e: Exception) {
            Log.i(TAG, "Error converting $number to double")
        }

        return 0.0
    }

    /**
     * Unlike the double variant this takes a non-null String; "12" gives 12, while "" or "x" is
     * logged and gives 0.
     */
    private fun convertToLongSafely(number: String): Long {
        return try {
            number.toLong()
        } catch (e: Exception) {
            Log.i(TAG, "Error converting $number to long")
            0
        }
    }

    /**
     * Returns null only for a null input; otherwise it always returns a Property, leaving at their
     * defaults any fields whose JSON sections are absent.
     */
    private fun listingPublisherToProperty(listingPublisher: ListingPublisher?): Property? {
        val property = Property()
        if(listingPublisher == null) return null;
        val link = listingPublisher.url

        // siteUrl is set only when the link object exists and its href is non-empty; the href is
        // appended to a fixed base address.
        if (link?.link != null && !TextUtils.isEmpty(link.link.href)) {
            property.siteUrl = String.format("http://www.listings.example%s", link.link.href)
        }

        val listing = listingPublisher.listing
        // Without a listing, only the publisher and recommendation sections below fill the
        // property.
        if (listing != null) {

            property.propertyId = listing.id
            property.additionalFeatures = transformToAdditionalFeatures(listing.amenities)
            property.title = listing.title
            property.externalId = listing.externalId
            property.listingStatus = listing.listingStatus
            // The address is flagged as shown only when the display mode is exactly ALL; any other
            // or null mode leaves it hidden.
            property.isShowAddress = DisplayAddress.ALL == listing.displayAddress
            property.publicationType = listing.publicationType
            property.isPriceVisible = listing.showPrice
            property.updatedAt = listing.updatedAt


            // Development listings describe ranges across their units, so each numeric array below
            // is reduced to a from/to pair instead of a single value.
            if (ListingType.DEVELOPMENT == listing.listingType) {
                property.isDevelopmentUnit = true
                property.projectName = listing.title
                property.listingType = ListingType.DEVELOPMENT.type
                property.description = listing.description
                property.constructionStatus = listing.constructionStatus
                property.projectUrlLogo = ImageUrlConverter.resize(listing.logoUrl, 100, 100)

                // sort() reorders the parsed listing's own array in place; the smallest value
                // becomes From and the largest To, so areas [80, 45, 60] give areaFrom 45 and
                // areaTo 80.
                val usableAreas = listing.usableAreas
                if (usableAreas != null && usableAreas.size > 0) {
                    usableAreas.sort()
                    property.areaFrom = usableAreas[0]
                    property.areaTo = usableAreas[usableAreas.size - 1]
                }

                val parkingSpaces = listing.parkingSpaces
                if (parkingSpaces != null && parkingSpaces.size > 0) {
                    parkingSpaces.sort()
                    property.parkingSpotsFrom = parkingSpaces[0]
                    property.parkingSpotsTo = parkingSpaces[parkingSpaces.size - 1]
                }

                val bedrooms = listing.bedrooms
                if (bedrooms != null && bedrooms.size > 0) {
                    bedrooms.sort()
                    property.roomsFrom = bedrooms[0]
                    property.roomsTo = bedrooms[bedrooms.size - 1]
                }

                val bathrooms = listing.bathrooms
                if (bathrooms != null && bathrooms.size > 0) {
                    bathrooms.sort()
                    property.bathroomsFrom = bathrooms[0]
                    property.bathroomsUpTo = bathrooms[bathrooms.size - 1]
                }

                val pricingInfos = listing.pricingInfos
                if (pricingInfos != null && pricingInfos.size > 0) {
                    // Picks the cheapest positive price: the first entry is always taken, and
                    // later positive entries replace it when lower or when it is not positive. Prices 500, 0, 300
                    // select 300, and the business type, IPTU and condo fee come from that same
                    // entry.
                    var savedPrice = 0.0
                    for (i in pricingInfos.indices) {
                        val pricingInfo = pricingInfos[i]
                        val price = convertToDoubleSafely(pricingInfo.price)
                        if (i == 0 || price > 0 && (savedPrice <= 0 || savedPrice > price)) {
                            // Every field set in this block comes from the same chosen pricing
                            // entry, so the business id, price, IPTU and condo fee stay consistent
                            // with one another.
                            property.businessId = pricingInfo.businessType.businessIdLegacy
                            property.salePrice = price
                            if (listing.showPrice) {
                                // priceFrom is filled only when the price is shown, and it is what
                                // the promotion discount further down divides by.
                                property.priceFrom = price
                            }
                            savedPrice = price
                            if (!TextUtils.isEmpty(pricingInfo.yearlyIptu)) {
                                property.iptu = pricingInfo.yearlyIptu
                            }
                            if (!TextUtils.isEmpty(pricingInfo.monthlyCondoFee)) {
                                property.condominiumPrice = pricingInfo.monthlyCondoFee
                            }
                        }
                    }
                }

                // Each child becomes its own group holding exactly one unit type, so the number of
                // groups equals the number of children.
                val children = listingPublisher.children
                if (children != null && children.size > 0) {
                    val groups = ArrayList<DevelopmentUnitGroup>()
                    for (child in children) {
                        val units = ArrayList<DevelopmentUnitTypeResource>()
                        val typeResource = DevelopmentUnitTypeResource()
                        val group = DevelopmentUnitGroup()
                        typeResource.unitTypeId = child.id

                        val childAreas = child.usableAreas
                        if (childAreas != null && childAreas.size > 0) {
                            // Children keep only the first value of each array, with no sorting,
                            // unlike the parent's ranges above.
                            typeResource.area = childAreas[0].toDouble()
                            typeResource.privateArea = childAreas[0].toDouble()
                        }

                        val childBedrooms = child.bedrooms
                        if (childBedrooms != null && childBedrooms.size > 0) {
                            typeResource.rooms = childBedrooms[0]
                        }

                        val childBathrooms = child.bathrooms
                        if (childBathrooms != null && childBathrooms.size > 0) {
                            typeResource.bathrooms = childBathrooms[0]
                        }

                        val childParkingSpaces = child.parkingSpaces
                        if (childParkingSpaces != null && childParkingSpaces.size > 0) {
                            typeResource.garages = childParkingSpaces[0]
                        }

                        val childImages = child.images
                        if (childImages != null && childImages.size > 0) {
                            // Null or empty URLs are skipped, and the same converted list object
                            // is assigned to both thumbnails and images.
                            val childImageUrls = ArrayList<String>()
                            for (imageUrl in childImages) {
                                if (!TextUtils.isEmpty(imageUrl)) {
                                    val imageUrlRedimensioned = ImageUrlConverter.convert(imageUrl)
                                    childImageUrls.add(imageUrlRedimensioned)
                                }
                            }

                            typeResource.thumbnails = childImageUrls
                            typeResource.images = childImageUrls
                        }

                        val childPricingInfos = child.pricingInfos
                        // A child's price is read only when that child shows its price, and toInt
                        // truncates toward zero, so "1999.99" becomes 1999.
                        if (child.showPrice && childPricingInfos != null && childPricingInfos.size > 0) {
                            val price = convertToDoubleSafely(childPricingInfos[0].price).toInt()
                            typeResource.salePrice = price
                        }

                        units.add(typeResource)
                        group.unitTypeResources = units
                        groups.add(group)
                    }

                    property.developmentUnitGroupList = groups
                }
            } else {
                // Every listing type other than DEVELOPMENT is stored as USED.
                property.listingType = ListingType.USED.type
                property.legend = listing.description

                // Non-development listings take the first element of each array as a single value,
                // without sorting.
                val usableAreas = listing.usableAreas
                if (usableAreas != null && usableAreas.size > 0) {
                    property.area = usableAreas[0].toDouble()
                }

                val parkingSpaces = listing.parkingSpaces
                if (parkingSpaces != null && parkingSpaces.size > 0) {
                    property.garages = parkingSpaces[0]
                }

                val bedrooms = listing.bedrooms
                if (bedrooms != null && bedrooms.size > 0) {
                    property.rooms = bedrooms[0]
                }

                val bathrooms = listing.bathrooms
                if (bathrooms != null && bathrooms.size > 0) {
                    property.bathrooms = bathrooms[0]
                }

                val pricingInfos = listing.pricingInfos
                if (pricingInfos != null && pricingInfos.size > 0) {
                    for (pricingInfo in pricingInfos) {
                        // A listing offered under more than one business type is marked as sale and rent
                        if (property.businessId != null && property.businessId != pricingInfo.businessType.businessIdLegacy) {
                            property.businessId = "VENTA_RENTA"
                        } else {
                            property.businessId = pricingInfo.businessType.businessIdLegacy
                        }
                        // Any business type other than SALE is treated as rent; a later entry of
                        // the same type overwrites an earlier price, and IPTU and condo fee come
                        // from the last entry where they are non-empty.
                        if (BusinessType.SALE == pricingInfo.businessType) {
                            property.salePrice = convertToDoubleSafely(pricingInfo.price)
                        } else {
                            property.rentPrice = convertToDoubleSafely(pricingInfo.price)
                            if (pricingInfo.period != null) {
                                property.rentPeriod = pricingInfo.period.description
                            }
                        }
                        if (!TextUtils.isEmpty(pricingInfo.yearlyIptu)) {
                            property.iptu = pricingInfo.yearlyIptu
                        }
                        if (!TextUtils.isEmpty(pricingInfo.monthlyCondoFee)) {
                            property.condominiumPrice = pricingInfo.monthlyCondoFee
                        }
                    }
                }
            }

            val unitTypes = listing.unitTypes
            // The first unit type alone supplies the property type; the element null check guards
            // lists that contain null entries.
            if (unitTypes != null && unitTypes.size > 0 && unitTypes[0] != null) {
                property.propertyTypeName = unitTypes[0].description
                property.propertyTypeId = unitTypes[0].propertyTypeId
            }

            val address = listing.address
            if (address != null) {
                property.locationId = address.locationId
                property.countryName = address.country
                property.cityName = address.city
                property.neighborhoodName = address.neighborhood
                property.zoneName = address.zone
                // A state name known to BrazilianStates is stored as its abbreviation; an unknown
                // name is kept as the raw address text.
                val state = BrazilianStates.getStateByName(address.state)
                property.stateName = if (state != null) state.abbreviation else address.state
                val street = address.street
                val streetNumber = address.streetNumber
                property.street = street
                property.streetNumber = streetNumber

                val geoLocation = address.geoLocation
                if (geoLocation != null) {
                    // Precision is copied even when no coordinates are present, in which case
                    // latitude and longitude keep their defaults.
                    property.precisionOfLocation = geoLocation.precision
                    val location = geoLocation.location
                    if(location != null) {
                        property.longitude = location.lon!!
                        property.latitude = location.lat!!
                    }
                }
            }

            val images = listing.images
            if (images != null) {
                val imageUrls = ArrayList<String>()
                // Every image URI is converted and stored as an array in the original order; an
                // empty list gives an empty array.
                for (uri in images) {
                    imageUrls.add(ImageUrlConverter.convert(uri))
                }
                property.images = imageUrls.toTypedArray()
            }

            if (listing.contact != null) {
                val phones = listing.contact.phones
                // The first phone goes to the contact number and the second to the cell number;
                // any further phones are dropped.
                if (phones != null && phones.size > 0) {
                    property.contactPhoneNumber = phones[0]
                    if (phones.size > 1) {
                        property.contactCellPhoneNumber = phones[1]
                    }
                }
            }

            val promotions = listing.promotions
            if (promotions != null) {
                // Only the first promotion whose status string equals the ACTIVE name is used; the
                // break stops the scan, so later active promotions are ignored.
                for (listingPromotion in promotions) {
                    val activeStatus = Promotion.Status.ACTIVE
                    if (activeStatus.name == listingPromotion.promotionStatus) {
                        val promotion = Promotion()

                        promotion.status = activeStatus.name
                        promotion.isShowDiscount = listingPromotion.isShowDiscount
                        // A promotion id that is not a valid long becomes 0 rather than failing
                        // the whole conversion.
                        promotion.promotionId = convertToLongSafely(listingPromotion.promotionId)

                        val promotionPrice = convertToDoubleSafely(listingPromotion.price)

                        promotion.promotionPrice = promotionPrice

                        // The discount is a percentage of priceFrom, so it depends on priceFrom
                        // having been set earlier in this method. With priceFrom 500 and a
                        // promotion price of 400, the result is 20.0 after floor; without a
                        // priceFrom (a hidden price, or not a development) it stays 0.
                        val discount = (property.priceFrom - promotionPrice) / property.priceFrom * 100

                        if (property.priceFrom > 0) promotion.discount = floor(discount)

                        // The promotion name is a fixed literal here and is not read from
                        // listingPromotion.
                        promotion.promotionName = "Black Friday"

                        property.promotion = promotion

                        break
                    }
                }
            }
        }

        val publisher = listingPublisher.publisher
        // The publisher name fills both accountName and contactName, and the logo URL goes through
        // the same converter as the listing images.
        if (publisher != null) {
            property.account = publisher.id
            property.accountLicenseNumber = publisher.licenseNumber
            property.accountName = publisher.name
            property.contactName = publisher.name
            property.accountConfig = publisher.config
            property.accountLogo = ImageUrlConverter.convert(publisher.logoUrl)
        }

        val recommendations = listingPublisher.recommendations
        if (recommendations != null && recommendations.size > 0) {
            // Only the first recommendation group whose recommender is "similarity" is used; other
            // recommenders are ignored.
            var similarRecommendation: List<Recommendation>? = null
            for (recommendation in recommendations) {
                if ("similarity" == recommendation.recommender) {
                    similarRecommendation = recommendation.recommendations
                    break
                }
            }

            if (similarRecommendation != null && similarRecommendation.size > 0) {
                val similars = ArrayList<Property>()
                for (recommendationResource in similarRecommendation) {
                    // Each similar listing goes through this same full conversion, including its
                    // own recommendations, and entries whose listing is null are left out.
                    val similar = listingPublisherToProperty(recommendationResource.listing)
                    if (similar != null) {
                        similars.add(similar)
                    }
                }
                property.similarListings = similars
            }
        }
        return property
    }

    /**
     * Maps raw amenity values through Amenity.findByValue and folds every value that resolves to
     * OTHERS into one OTHERS entry at the end. For example, if "pool", "x" and "y" resolve to
     * POOL, OTHERS and OTHERS, the result is [POOL, OTHERS]. A null input gives an empty list, and
     * repeated non-OTHERS values are kept.
     */
    private fun transformToAdditionalFeatures(amenities: List<String>?): List<String> {
        val transformedAmenities = ArrayList<String>()
        if (amenities != null) {
            var isWithOthers = false
            val OTHERS = Amenity.OTHERS.amenity
            for (amenity in amenities) {
                val transformedAmenity = Amenity.findByValue(amenity).amenity
                if (transformedAmenity != OTHERS) {
                    transformedAmenities.add(transformedAmenity)
                } else {
                    isWithOthers = true
                }
            }

            if (isWithOthers) {
                transformedAmenities.add(OTHERS)
            }
        }
        return transformedAmenities
    }

    companion object {

        /**
         * Log tag used by the two conversion helpers when a number cannot be parsed.
         */
        private val TAG = ListingPropertyDeserializer::class.java.simpleName
    }
}
