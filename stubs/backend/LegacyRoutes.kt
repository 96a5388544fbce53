// Part of the backend stand-in (see BackendServer): the endpoints of the app's own Retrofit 1
// services (listing details, favorites and contacted listings in the glue API's listing/publisher
// shape, discover recommendations in the legacy property shape, deep-linked locations, mortgage
// simulation, e-mail confirmation).
package backend

import com.google.gson.JsonObject
import kotlin.math.pow

class LegacyRoutes(private val data: Data, private val accounts: Accounts, private val listings: ListingRoutes) {

    fun register(route: (String, String, (Request) -> Response) -> Unit) {
        route("GET", "/listings/{id}") { request ->
            val listing = data.listing(request.param("id")) ?: throw HttpError(404, mapOf("error" to "Listing not found"))
            val similar = listings.recommenders(mapOf("listing" to listing.str("id")!!, "quantity" to "10", "slots" to "1")).first().second
            Response.json(publisher(listing, request.baseUrl).apply {
                add("recommendations", jsonArray(listOf(jsonOf("recommender" to "similarity",
                    "recommendations" to similar.map { mapOf("listing" to publisher(it, request.baseUrl)) }))))
            })
        }
        route("GET", "/favorites") { request ->
            val items = request.signedIn().favorites.reversed().mapNotNull { favorite ->
                data.listing(favorite.getAsJsonObject("listing").str("id")!!)?.let {
                    jsonOf("listing" to publisher(it, request.baseUrl), "createdAt" to favorite.str("createdAt"))
                }
            }
            Response.json(jsonOf("items" to items))
        }
        route("GET", "/user-interests") { request ->
            // The listings the account sent leads to, the latest lead of each.
            val items = request.signedIn().leads.reversed().distinctBy { it.str("listingId") }.mapNotNull { lead ->
                data.listing(lead.str("listingId")!!)?.let {
                    jsonOf("listing" to publisher(it, request.baseUrl), "createdAt" to lead.str("createdAt"), "traceId" to lead.str("id"))
                }
            }
            Response.json(jsonOf("items" to items))
        }
        route("GET", "/v1/recommendations") { request ->
            Response.json(listings.recommenders(request.query).map { (name, found) ->
                jsonOf("recommender" to name, "description" to "Imóveis $name", "version" to "1",
                    "recommendations" to found.map { mapOf("listing" to legacyProperty(it, request.baseUrl)) })
            })
        }
        route("GET", "/api/1.0/deeplink/{operationType}/{locationPath+}") { request ->
            // The place named by a portal path such as "sp/sao-paulo/pinheiros".
            val q = listings.pageQuery(request.param("locationPath"))
            val found = listings.find(q - "business" - "listingType")
            if (found.isEmpty()) throw HttpError(404, mapOf("error" to "Location not found"))
            val level = when {
                q.containsKey("addressStreet") -> "STREET"
                q.containsKey("addressNeighborhood") || q.containsKey("addressZone") -> "NEIGHBORHOOD"
                else -> "CITY"
            }
            val points = found.map { it.getAsJsonObject("address").getAsJsonObject("point") }
            Response.json(jsonOf("locationId" to Data.locationId(found.first().getAsJsonObject("address"), level),
                "latitude" to points.map { it.get("lat").asDouble }.average(), "longitude" to points.map { it.get("lon").asDouble }.average()))
        }
        route("POST", "/simulations") { request -> Response.json(jsonOf("installments" to simulate(request.json()))) }
        route("POST", "/account/email-confirmation") { request ->
            accounts.confirm(request.json().str("token"))
            // Every token that accounts.confirm lets through gets this same fixed JSON string
            // back. The reply says nothing about which account was confirmed.
            Response.json("\"confirmed\"")
        }
    }

    /**
     * Installments of a loan with constant amortisation: mortgage (amount), installments (count),
     * interestRate (percent a year).
     */
    private fun simulate(params: JsonObject): List<Float> {
        val amount = params.get("mortgage").asDouble
        val count = params.get("installments").asInt
        if (count <= 0 || amount <= 0) throw HttpError(400, mapOf("error" to "mortgage and installments must be positive"))
        val monthlyRate = (1 + params.get("interestRate").asDouble / 100).pow(1.0 / 12) - 1
        val amortisation = amount / count
        return (0 until count).map { month -> (amortisation + (amount - month * amortisation) * monthlyRate).toFloat() }
    }

    private fun images(listing: JsonObject, baseUrl: String): List<String> =
        listing.objects("medias").filter { it.str("type") == "IMAGE" }.mapNotNull { data.absolute(it.str("url"), baseUrl) }

    /** The legacy shape carries finished addresses: the template filled at the listing photo size. */
    private fun sized(url: String) = url.replace("{action}", "fit-in").replace("{width}", "870").replace("{height}", "653")

    private fun ints(listing: JsonObject, name: String) = listing.numbers(name).map { it.toInt() }

    private fun pricing(listing: JsonObject): List<Map<String, Any?>> = listing.objects("pricingInfos").map {
        mapOf("price" to it.str("price"), "businessType" to it.str("businessType"), "yearlyIptu" to it.str("yearlyIptu"),
            "monthlyCondoFee" to it.str("monthlyCondoFee"),
            "period" to it.obj("rentalInfo")?.str("period")?.let { period -> mapOf("description" to data.name("period", period)) })
    }

    /** The glue API's listing/publisher shape (ListingPublisher). */
    fun publisher(listing: JsonObject, baseUrl: String): JsonObject {
        val advertiser = data.account(listing)
        val address = listing.getAsJsonObject("address")
        val phones = advertiser.getAsJsonObject("phones")
        // Some fields here hold fixed values whatever the listing contains: country is always
        // "Brasil", geoLocation precision is always "ROOFTOP", and promotions is always an empty
        // list.
        val body = jsonOf(
            "id" to listing.str("id"), "amenities" to listing.strings("amenities"), "title" to listing.str("title"),
            "externalId" to listing.str("externalId"), "listingStatus" to listing.str("status"),
            "displayAddress" to listing.str("displayAddressType"), "publicationType" to listing.str("publicationType"),
            "showPrice" to listing.get("showPrice").asBoolean, "updatedAt" to listing.str("updatedAt"),
            "listingType" to listing.str("listingType"), "description" to listing.str("description"),
            "constructionStatus" to listing.str("constructionStatus"), "logoUrl" to data.absolute(advertiser.str("logoUrl"), baseUrl),
            "usableAreas" to ints(listing, "usableAreas"), "parkingSpaces" to ints(listing, "parkingSpaces"),
            "bedrooms" to ints(listing, "bedrooms"), "bathrooms" to ints(listing, "bathrooms"), "pricingInfos" to pricing(listing),
            "unitTypes" to listing.strings("unitTypes").map { mapOf("description" to data.name("unitType", it), "propertyTypeId" to it) },
            "address" to mapOf(
                "locationId" to Data.locationId(address, "STREET"), "country" to "Brasil", "city" to address.str("city"),
                "neighborhood" to address.str("neighborhood"), "zone" to address.str("zone"), "state" to address.str("state"),
                "street" to address.str("street"), "streetNumber" to address.str("streetNumber"),
                "geoLocation" to mapOf("precision" to "ROOFTOP", "location" to address.get("point")),
            ),
            "images" to images(listing, baseUrl),
            "contact" to mapOf("phones" to listOf("primary", "mobile").mapNotNull { phones.str(it) }),
            "promotions" to emptyList<Any>(),
        )
        val children = listing.objects("units").map { unit ->
            jsonOf("id" to unit.str("id"), "usableAreas" to ints(unit, "usableAreas"), "bedrooms" to ints(unit, "bedrooms"),
                "bathrooms" to ints(unit, "bathrooms"), "parkingSpaces" to ints(unit, "parkingSpaces"),
                "images" to unit.strings("images").mapNotNull { data.absolute(it, baseUrl) }, "showPrice" to true,
                "pricingInfos" to listOf(mapOf("price" to unit.str("price"), "businessType" to "SALE")))
        }
        return jsonOf(
            "url" to mapOf("link" to data.link(listing)), "listing" to body, "children" to children,
            "publisher" to mapOf("id" to advertiser.str("id"), "licenseNumber" to advertiser.str("licenseNumber"),
                "name" to advertiser.str("name"), "config" to advertiser.get("config"), "logoUrl" to data.absolute(advertiser.str("logoUrl"), baseUrl)),
        )
    }

    /** The legacy property shape (the Property model's own fields, plus "developmentInformation" for launches). */
    fun legacyProperty(listing: JsonObject, baseUrl: String): JsonObject {
        val advertiser = data.account(listing)
        val address = listing.getAsJsonObject("address")
        val phones = advertiser.getAsJsonObject("phones")
        val pricing = listing.objects("pricingInfos")
        fun price(business: String) = pricing.firstOrNull { it.str("businessType") == business }?.str("price")?.toDouble() ?: 0.0
        val businesses = pricing.mapNotNull { it.str("businessType") }.toSet()
        val units = listing.objects("units")
        val unitPrices = units.mapNotNull { it.str("price")?.toDoubleOrNull() }.ifEmpty { listOf(price("SALE")) }
        val property = jsonOf(
            "propertyId" to listing.str("id"), "title" to listing.str("title"), "legend" to listing.str("description"),
            "description" to listing.str("description"), "externalId" to listing.str("externalId"), "listingStatus" to listing.str("status"),
            "listingType" to listing.str("listingType"), "publicationType" to listing.str("publicationType"),
            "siteUrl" to data.absolute(data.link(listing).str("href"), baseUrl), "updatedAt" to listing.str("updatedAt"),
            "video" to listing.objects("medias").firstOrNull { it.str("type") == "VIDEO" }?.str("url"),
            "images" to images(listing, baseUrl).map { sized(it) },
            "area" to (listing.numbers("usableAreas").firstOrNull() ?: 0.0), "rooms" to (ints(listing, "bedrooms").firstOrNull() ?: 0),
            "bathrooms" to (ints(listing, "bathrooms").firstOrNull() ?: 0), "garages" to (ints(listing, "parkingSpaces").firstOrNull() ?: 0),
            "salePrice" to price("SALE"), "rentPrice" to price("RENTAL"),
            "rentPeriod" to pricing.firstNotNullOfOrNull { it.obj("rentalInfo")?.str("period") }?.let { data.name("period", it) },
            "priceFrom" to unitPrices.min(), "iptu" to pricing.firstOrNull()?.str("yearlyIptu"), "condominiumPrice" to pricing.firstOrNull()?.str("monthlyCondoFee"),
            "developmentUnit" to Data.isDevelopment(listing), "priceVisible" to listing.get("showPrice").asBoolean,
            "showAddress" to (listing.str("displayAddressType") == "ALL"),
            "businessId" to when (businesses) { setOf("SALE") -> "VENTA"; setOf("RENTAL") -> "RENTA"; else -> "VENTA_RENTA" },
            "metadata" to jsonOf("businessType" to (businesses.singleOrNull() ?: "SALE_RENTAL")),
            "account" to advertiser.str("id"), "accountName" to advertiser.str("name"), "accountLogo" to data.absolute(advertiser.str("logoUrl"), baseUrl)?.let { sized(it) },
            "accountLicenseNumber" to advertiser.str("licenseNumber"), "accountConfig" to advertiser.get("config"),
            "contactName" to advertiser.str("name"), "email" to advertiser.getAsJsonObject("emails").str("primary"),
            "contactPhoneNumber" to phones.str("primary"), "contactCellPhoneNumber" to phones.str("mobile"), "whatsappNumber" to listing.str("whatsappNumber"),
            "locationId" to Data.locationId(address, "STREET"), "countryName" to "Brasil", "cityName" to address.str("city"),
            "stateName" to address.str("stateAcronym"), "zoneName" to address.str("zone"), "neighborhoodName" to address.str("neighborhood"),
            "street" to address.str("street"), "streetNumber" to address.str("streetNumber"),
            "address" to listOfNotNull(address.str("street"), address.str("streetNumber")).joinToString(", "),
            "latitude" to address.getAsJsonObject("point").get("lat"), "longitude" to address.getAsJsonObject("point").get("lon"),
            "precisionOfLocation" to "ROOFTOP", "propertyTypeName" to data.name("unitType", listing.strings("unitTypes").firstOrNull()),
            "propertyTypeId" to listing.strings("unitTypes").firstOrNull(),
            "additionalFeatures" to listing.strings("amenities").mapNotNull { data.name("amenities", it) },
        )
        if (Data.isDevelopment(listing)) {
            fun range(name: String) = ints(listing, name).ifEmpty { listOf(0) }
            property.add("developmentInformation", jsonOf(
                "roomsFrom" to range("bedrooms").min(), "roomsTo" to range("bedrooms").max(),
                "bathroomsFrom" to range("bathrooms").min(), "bathroomsTo" to range("bathrooms").max(),
                "parkingSpotsFrom" to range("parkingSpaces").min(), "parkingSpotsTo" to range("parkingSpaces").max(),
                "areaFrom" to range("usableAreas").min(), "areaTo" to range("usableAreas").max(),
                "priceVisible" to listing.get("showPrice").asBoolean, "priceFrom" to unitPrices.min(), "priceTo" to unitPrices.max(),
                "projectName" to listing.str("title"), "constructionStatusCode" to listing.str("constructionStatus"),
                "projectUrlLogo" to data.absolute(advertiser.str("logoUrl"), baseUrl)?.let { sized(it) },
            ))
        }
        return property
    }
}
