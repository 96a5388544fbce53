// Part of the backend stand-in (see BackendServer): listing search, listing by id, portal pages,
// recommendations, location suggestions and the listings' pictures.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

private const val DEFAULT_PAGE_SIZE = 20

/** Words of a portal page path that name no place. */
private val PATH_WORDS = mapOf("venda" to "SALE", "aluguel" to "RENTAL", "lancamentos" to "DEVELOPMENT", "imoveis" to "", "imoveis-lancamento" to "DEVELOPMENT")

class ListingRoutes(private val data: Data) {
    private val states = data.states
    private val filterRules: List<JsonObject> = listOf("vivareal", "zap").flatMap { portal ->
        resource("/${portal}_filter_rules_1.0.json")?.let { JsonParser.parseString(it).asJsonObject.objects("filterRules") }.orEmpty()
    }
    private val unitTypeUrls: Map<String, String> = JsonParser.parseString(resource("/backend/unit_type_url_glossary.json"))
        .asJsonObject.entrySet().associate { (key, value) -> key to value.asString }

    fun register(route: (String, String, (Request) -> Response) -> Unit) {
        route("GET", "/v2/listings") { Response.json(search(it, it.query)) }
        route("GET", "/v2/listings/{sourceId}") { request ->
            val sameSource = data.listings.filter { it.str("sourceId") == request.param("sourceId") }
            Response.json(search(request, request.query - "__zt", sameSource))
        }
        route("GET", "/v2/listing/{id}") { request ->
            val listing = data.listing(request.param("id")) ?: throw HttpError(404, mapOf("error" to "Listing not found"))
            Response.json(data.listingResponse(listing, request.baseUrl))
        }
        route("GET", "/v2/page/{path+}") { request -> Response.json(search(request, pageQuery(request.param("path")) + request.query)) }
        route("GET", "/show/v2/recommendations") { request ->
            Response.json(jsonOf("recommendations" to recommenders(request.query).map { (name, listings) ->
                jsonOf("recommender" to name, "description" to "Imóveis $name", "version" to "1",
                    "scores" to listings.mapIndexed { index, listing ->
                        jsonOf("id" to listing.str("id"), "score" to 1.0 - index * 0.05, "listing" to data.listingResponse(listing, request.baseUrl))
                    })
            }))
        }
        route("GET", "/v2/locations") { request -> Response.json(locations(request.query)) }
        route("GET", "/v3/suggestions") { request -> Response.json(suggestions(request.query)) }
        route("GET", "/images/{action}/{size}/{name}") { request -> Response(200, picture(request.param("size"), request.param("name"))) }
    }

    // ---- search ----

    /** The search API's answer for the listings among [pool] that match the query [q]. */
    fun search(request: Request, q: Map<String, String>, pool: List<JsonObject> = data.listings): JsonObject {
        val size = q["size"]?.toIntOrNull()?.coerceIn(0, 100) ?: DEFAULT_PAGE_SIZE
        val from = q["from"]?.toIntOrNull() ?: q["page"]?.toIntOrNull()?.let { (it - 1).coerceAtLeast(0) * size } ?: 0
        var matched = sort(pool.filter { matches(it, q) }, q)
        if (q["__zt"].orEmpty().contains("deduplication")) {
            // One listing per advertised property; the others are counted on it.
            val groups = matched.groupBy { it.str("sourceId") ?: it.str("id") }
            matched = matched.distinctBy { it.str("sourceId") ?: it.str("id") }.map { listing ->
                listing.deepCopy().apply { addProperty("listingsCount", groups.getValue(str("sourceId") ?: str("id")).size) }
            }
        }
        val superPremiumSize = q["superPremiumSize"]?.toIntOrNull() ?: 0
        val superPremium = matched.filter { it.str("publicationType") == "SUPER_PREMIUM" }.take(superPremiumSize)
        val main = matched - superPremium.toSet()
        val body = JsonObject()
        body.add("search", searchSection(main.drop(from).take(size), main.size, request))
        if (superPremiumSize > 0) body.add("superPremium", jsonOf("search" to searchSection(if (from == 0) superPremium else emptyList(), superPremium.size, request)))
        val developmentsSize = q["developmentsSize"]?.toIntOrNull() ?: 0
        if (developmentsSize > 0 && q["listingType"] != "DEVELOPMENT") {
            // Launches of the same search, shown beside the first page.
            val developments = pool.filter { Data.isDevelopment(it) && matches(it, q - "listingType") }
            body.add("developments", jsonOf("search" to searchSection(if (from == 0) developments.take(developmentsSize) else emptyList(), developments.size, request)))
        }
        body.add("page", jsonOf(
            "uriPagination" to jsonOf("page" to if (size == 0) 1 else from / size + 1, "from" to from, "size" to size, "total" to main.size, "totalListingCounter" to matched.size),
            "link" to jsonOf("name" to pageTitle(q), "href" to pagePath(q)),
        ))
        body.add("fullUriFragments", uriFragments(q))
        body.add("seasonalCampaigns", JsonArray())
        if (q.containsKey("facets")) {
            body.add("facets", jsonOf("amenities" to matched.flatMap { it.strings("amenities") }.groupingBy { it }.eachCount()))
        }
        return body
    }

    /** The listings that match the query. */
    fun find(q: Map<String, String>): List<JsonObject> = data.listings.filter { matches(it, q) }

    private fun searchSection(listings: List<JsonObject>, total: Int, request: Request) = jsonOf(
        "result" to jsonOf("listings" to listings.map { data.listingResponse(it, request.baseUrl) }),
        "totalCount" to total,
    )

    private fun list(q: Map<String, String>, name: String, separator: String = ","): List<String> =
        q[name]?.split(separator)?.map { it.trim() }?.filter { it.isNotEmpty() && it != "null" }.orEmpty()

    private fun matches(listing: JsonObject, q: Map<String, String>): Boolean {
        val business = q["business"] ?: q["businessType"]
        val pricing = listing.objects("pricingInfos").filter { business == null || it.str("businessType") == business }
        if (pricing.isEmpty()) return false
        if (q["listingType"] != null && listing.str("listingType") != q["listingType"]) return false
        if (!matchesUnitTypes(listing, q)) return false
        val prices = pricing.mapNotNull { it.str("price")?.toDoubleOrNull() }
        q["priceMin"]?.toDoubleOrNull()?.let { min -> if (prices.none { it >= min }) return false }
        q["priceMax"]?.toDoubleOrNull()?.let { max -> if (prices.none { it <= max }) return false }
        q["rentalTotalPriceMax"]?.toDoubleOrNull()?.let { max ->
            val totals = pricing.mapNotNull { it.obj("rentalInfo")?.str("monthlyRentalTotalPrice")?.toDoubleOrNull() }
            if (totals.none { it <= max }) return false
        }
        val areas = listing.numbers("usableAreas")
        q["usableAreasMin"]?.toDoubleOrNull()?.let { min -> if (areas.none { it >= min }) return false }
        q["usableAreasMax"]?.toDoubleOrNull()?.let { max -> if (areas.none { it <= max }) return false }
        for (name in listOf("bedrooms", "bathrooms", "parkingSpaces", "suites")) {
            // A value of 4 or more is the "4+" choice: that many or more.
            val wanted = list(q, name).mapNotNull { it.toIntOrNull() }
            val counts = listing.numbers(name).map { it.toInt() }
            if (wanted.isNotEmpty() && counts.none { count -> wanted.any { if (it >= 4) count >= it else count == it } }) return false
        }
        if (!listing.strings("amenities").containsAll(list(q, "amenities"))) return false
        if (q["constructionStatus"] != null && listing.str("constructionStatus") != q["constructionStatus"]) return false
        val mediaTypes = listing.objects("medias").map { it.str("type") }
        if (q["hasVirtualTour"] == "true" && "VIRTUAL_TOUR" !in mediaTypes) return false
        if (q["hasVideosOrVirtualTour"] == "true" && mediaTypes.none { it == "VIDEO" || it == "VIRTUAL_TOUR" }) return false
        val warranties = pricing.flatMap { it.obj("rentalInfo")?.strings("warranties").orEmpty() }.map { it.uppercase() }
        if (!warranties.containsAll(list(q, "warranties").map { it.uppercase() })) return false
        return matchesPlace(listing, q)
    }

    /**
     * By the filter rules named in unitTypesV3 (unit type, usage type and sub-types of each), else by
     * the unitTypes and usageTypes lists.
     */
    private fun matchesUnitTypes(listing: JsonObject, q: Map<String, String>): Boolean {
        val unitTypes = listing.strings("unitTypes")
        val usageTypes = listing.strings("usageTypes")
        val rules = list(q, "unitTypesV3").mapNotNull { v3 -> filterRules.firstOrNull { it.str("unitTypeV3") == v3 } }
        if (rules.isNotEmpty()) {
            return rules.any { rule ->
                rule.str("unitType") in unitTypes && rule.str("usageType").let { it == null || it in usageTypes } &&
                    listing.strings("unitSubTypes").containsAll(rule.strings("unitSubTypes"))
            }
        }
        val wantedTypes = list(q, "unitTypes")
        val wantedUsages = list(q, "usageTypes")
        return (wantedTypes.isEmpty() || wantedTypes.any { it in unitTypes }) && (wantedUsages.isEmpty() || wantedUsages.any { it in usageTypes })
    }

    /** Addresses (any of the comma-aligned ones), a point with its radius, or the map viewport. */
    private fun matchesPlace(listing: JsonObject, q: Map<String, String>): Boolean {
        val address = listing.getAsJsonObject("address")
        val point = address.getAsJsonObject("point")
        val lat = point.get("lat").asDouble
        val lon = point.get("lon").asDouble
        q["viewport"]?.let { viewport ->
            // "lon,lat|lon,lat", north-east corner first.
            val (ne, sw) = viewport.split('|').map { corner -> corner.split(',').map { it.trim().toDouble() } }
            if (lon !in sw[0]..ne[0] || lat !in sw[1]..ne[1]) return false
        }
        val radius = q["radius"]?.let { if (it.endsWith("km")) it.removeSuffix("km").toDouble() * 1000 else it.removeSuffix("m").toDouble() }
        if (radius != null) {
            val lats = list(q, "addressPointLat").mapNotNull { it.toDoubleOrNull() }
            val lons = list(q, "addressPointLon").mapNotNull { it.toDoubleOrNull() }
            if (lats.isNotEmpty() && lats.zip(lons).none { (pLat, pLon) -> distance(lat, lon, pLat, pLon) <= radius }) return false
            return true
        }
        val fields = mapOf("addressState" to "state", "addressCity" to "city", "addressZone" to "zone", "addressNeighborhood" to "neighborhood", "addressStreet" to "street")
        val wanted = fields.mapValues { (key, _) -> q[key]?.split(',')?.map { it.trim() }.orEmpty() }
        val count = wanted.values.maxOf { it.size }
        return count == 0 || (0 until count).any { index ->
            fields.all { (key, field) ->
                val value = wanted.getValue(key).getOrNull(index)
                value.isNullOrEmpty() || value == "null" || normalize(value) == normalize(address.str(field)) ||
                    (field == "state" && normalize(value) == normalize(address.str("stateAcronym")))
            }
        }
    }

    private fun sort(listings: List<JsonObject>, q: Map<String, String>): List<JsonObject> {
        val sort = q["sort"].orEmpty().split('+', ' ')
        val field = sort.first()
        val comparator: Comparator<JsonObject> = when (field) {
            "pricingInfos.price" -> compareBy { price(it, q["business"]) }
            "usableAreas" -> compareBy { it.numbers("usableAreas").firstOrNull() ?: 0.0 }
            "updatedAt" -> compareBy { it.str("updatedAt") }
            // Relevance: the higher publication first, then the most recently updated.
            else -> compareBy<JsonObject> { listOf("SUPER_PREMIUM", "PREMIUM").indexOf(it.str("publicationType")).let { rank -> if (rank < 0) 9 else rank } }
                .thenByDescending { it.str("updatedAt") }
        }
        return listings.sortedWith(if (field.isNotEmpty() && sort.getOrNull(1) == "DESC") comparator.reversed() else comparator)
    }

    private fun price(listing: JsonObject, business: String?): Double =
        listing.objects("pricingInfos").filter { business == null || it.str("businessType") == business }
            .mapNotNull { it.str("price")?.toDoubleOrNull() }.minOrNull() ?: 0.0

    // ---- portal pages ----

    /** The query of a portal page path such as "venda/sp/sao-paulo/zona-oeste/pinheiros/". */
    fun pageQuery(path: String): Map<String, String> {
        val q = mutableMapOf("business" to "SALE")
        val places = mutableListOf<String>()
        path.split('/').filter { it.isNotEmpty() }.forEach { segment ->
            val word = PATH_WORDS[segment]
            val unitType = unitTypeUrls.entries.firstOrNull { it.value == segment }?.key
            when {
                word == "DEVELOPMENT" -> q["listingType"] = "DEVELOPMENT"
                word != null -> if (word.isNotEmpty()) q["business"] = word
                unitType != null -> q["unitTypesV3"] = unitType
                else -> places += segment
            }
        }
        places.firstOrNull()?.let { acronym -> q["addressState"] = states[acronym.uppercase()] ?: acronym }
        val addresses = data.listings.map { it.getAsJsonObject("address") }
        places.drop(1).forEachIndexed { index, segment ->
            // The city, then the zone, neighborhood or street named by the segment.
            val fields = if (index == 0) listOf("city") else listOf("zone", "neighborhood", "street")
            val (field, name) = fields.firstNotNullOfOrNull { field ->
                addresses.firstOrNull { slug(it.str(field)) == segment }?.let { field to it.str(field)!! }
            } ?: (fields.first() to segment)
            q["address" + field.replaceFirstChar(Char::uppercase)] = name
        }
        return q
    }

    private fun pagePath(q: Map<String, String>): String {
        val business = if (q["listingType"] == "DEVELOPMENT") "lancamentos" else if (q["business"] == "RENTAL") "aluguel" else "venda"
        val acronym = states.entries.firstOrNull { it.value == q["addressState"]?.substringBefore(',') }?.key ?: q["addressState"]?.substringBefore(',')
        val places = listOf(acronym, q["addressCity"], q["addressZone"], q["addressNeighborhood"], q["addressStreet"])
            .map { it?.substringBefore(',') }.filter { !it.isNullOrEmpty() && it != "null" }.map { slug(it) }
        return (listOf("", business) + places).joinToString("/") + "/"
    }

    private fun pageTitle(q: Map<String, String>): String {
        val what = if (q["business"] == "RENTAL") "para alugar" else "à venda"
        val where = listOf("addressStreet", "addressNeighborhood", "addressCity").firstNotNullOfOrNull { key -> q[key]?.substringBefore(',')?.takeIf { it.isNotEmpty() && it != "null" } }
        return "Imóveis $what" + (where?.let { " em $it" } ?: "")
    }

    /** The filters of the query as the UriFragments model reads them. */
    private fun uriFragments(q: Map<String, String>): JsonObject {
        val states = list(q, "addressState")
        val addresses = states.indices.map { index ->
            fun part(name: String) = q[name]?.split(',')?.getOrNull(index)?.trim()?.takeIf { it != "null" }.orEmpty()
            val state = part("addressState").let { this.states[it.uppercase()] ?: it }
            jsonOf(
                "state" to state, "stateAcronym" to this.states.entries.firstOrNull { it.value == state }?.key.orEmpty(),
                "city" to part("addressCity"), "zone" to part("addressZone"), "neighborhood" to part("addressNeighborhood"),
                "street" to part("addressStreet"), "locationId" to part("addressLocationId"), "streetNumber" to null,
                "point" to part("addressPointLat").toDoubleOrNull()?.let { lat -> part("addressPointLon").toDoubleOrNull()?.let { lon -> mapOf("lat" to lat, "lon" to lon) } },
            )
        }
        return jsonOf(
            "addresses" to addresses, "business" to (q["business"] ?: "SALE"),
            "unitSubTypes" to list(q, "unitSubTypes", "|").flatMap { it.split(',') }, "unitTypes" to list(q, "unitTypes"),
            "unitTypesV3" to list(q, "unitTypesV3"), "listingType" to (q["listingType"] ?: "USED"),
            "bedrooms" to q["bedrooms"], "bathrooms" to q["bathrooms"], "parkingSpaces" to q["parkingSpaces"], "warranties" to q["warranties"],
            "amenities" to list(q, "amenities"), "priceMin" to q["priceMin"]?.toIntOrNull(), "priceMax" to q["priceMax"]?.toIntOrNull(),
            "rentalTotalPriceMax" to q["rentalTotalPriceMax"]?.toIntOrNull(),
            "usableAreasMin" to q["usableAreasMin"]?.toIntOrNull(), "usableAreasMax" to q["usableAreasMax"]?.toIntOrNull(),
        )
    }

    // ---- recommendations ----

    /**
     * Lists of listings, one per slot: similar to the given listing (same business and unit type,
     * nearest price first), near the given "lat,lon", then the latest.
     */
    fun recommenders(q: Map<String, String>): List<Pair<String, List<JsonObject>>> {
        val quantity = q["quantity"]?.toIntOrNull() ?: 10
        val lists = mutableListOf<Pair<String, List<JsonObject>>>()
        q["listing"]?.let { data.listing(it) }?.let { reference ->
            val business = reference.objects("pricingInfos").first().str("businessType")
            val referencePrice = price(reference, business)
            lists += "similarity" to data.listings
                .filter { it !== reference && it.str("sourceId").let { source -> source == null || source != reference.str("sourceId") } }
                .filter { matches(it, mapOf("business" to business!!, "unitTypes" to reference.strings("unitTypes").joinToString(","))) }
                .sortedBy { abs(price(it, business) - referencePrice) }
        }
        q["location"]?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }?.takeIf { it.size == 2 }?.let { (lat, lon) ->
            lists += "nearby" to data.listings.sortedBy { listing ->
                listing.getAsJsonObject("address").getAsJsonObject("point").let { distance(lat, lon, it.get("lat").asDouble, it.get("lon").asDouble) }
            }
        }
        lists += "latest" to data.listings.sortedByDescending { it.str("updatedAt") }
        return lists.take(q["slots"]?.toIntOrNull()?.coerceAtLeast(1) ?: lists.size).map { (name, listings) -> name to listings.take(quantity) }
    }

    // ---- location suggestions ----

    private class Place(val level: String, val name: String, val address: JsonObject, val listings: List<JsonObject>)

    /** The cities, neighborhoods and streets of the listings (of the business, when named) whose words start with the typed ones. */
    private fun places(q: Map<String, String>): List<Pair<Place, Double>> {
        val typed = normalize(q["q"]).split(Regex("\\s+")).filter { it.isNotEmpty() }
        val business = q["businessType"] ?: q["business"]
        val listings = data.listings.filter { listing -> business == null || listing.objects("pricingInfos").any { it.str("businessType") == business } }
        val places = listOf("city" to "CITY", "neighborhood" to "NEIGHBORHOOD", "street" to "STREET").flatMap { (field, level) ->
            listings.groupBy { listing -> listing.getAsJsonObject("address").let { listOf(it.str("state"), it.str("city"), it.str("neighborhood"), it.str("street")).take(if (level == "CITY") 2 else if (level == "NEIGHBORHOOD") 3 else 4) } }
                .map { (_, group) ->
                    val source = group.first().getAsJsonObject("address")
                    val address = JsonObject().apply {
                        listOf("city", "complement", "country", "district", "geoJson", "locationId", "name", "neighborhood", "precision", "source", "state", "stateAcronym", "street", "zipCode", "zone")
                            .forEach { addProperty(it, "") }
                        addProperty("streetNumber", null as String?)
                        listOf("state", "stateAcronym", "city").forEach { addProperty(it, source.str(it)) }
                        if (level != "CITY") listOf("zone", "neighborhood").forEach { addProperty(it, source.str(it)) }
                        if (level == "STREET") addProperty("street", source.str("street"))
                        addProperty("name", source.str(field))
                        addProperty("country", "Brasil")
                        addProperty("level", level)
                        addProperty("locationId", Data.locationId(source, level))
                        val points = group.map { it.getAsJsonObject("address").getAsJsonObject("point") }
                        add("point", jsonOf("lat" to points.map { it.get("lat").asDouble }.average(), "lon" to points.map { it.get("lon").asDouble }.average(), "source" to "GOOGLE"))
                    }
                    Place(level, source.str(field)!!, address, group)
                }
        }
        return places.mapNotNull { place ->
            val words = normalize("${place.name} ${place.address.str("city")} ${place.address.str("stateAcronym")}").split(Regex("[^a-z0-9]+"))
            if (typed.isEmpty() || !typed.all { word -> words.any { it.startsWith(word) } }) null
            else place to if (normalize(place.name).startsWith(typed.joinToString(" "))) 1.0 else 0.5
        }.sortedWith(compareByDescending<Pair<Place, Double>> { it.second }.thenByDescending { it.first.listings.size })
    }

    private fun placeUrl(place: Place, business: String?): String {
        val address = place.address
        val parts = listOf(address.str("stateAcronym"), address.str("city"), address.str("zone"), address.str("neighborhood"), address.str("street"))
        return "/" + (if (business == "RENTAL") "aluguel" else "venda") + "/" + parts.filter { !it.isNullOrEmpty() }.joinToString("/") { slug(it) } + "/"
    }

    private fun locations(q: Map<String, String>): JsonObject {
        val size = q["size"]?.toIntOrNull() ?: 5
        val found = places(q)
        val fields = list(q, "fields").ifEmpty { listOf("city", "neighborhood", "street") }
        return JsonObject().apply {
            listOf("city" to "CITY", "neighborhood" to "NEIGHBORHOOD", "street" to "STREET").forEach { (field, level) ->
                val inLevel = if (field in fields) found.filter { it.first.level == level } else emptyList()
                add(field, jsonOf(
                    "time" to 1, "maxScore" to (inLevel.maxOfOrNull { it.second } ?: 0.0), "totalCount" to inLevel.size,
                    "result" to jsonOf("locations" to inLevel.take(size).map { (place, _) -> jsonOf("address" to place.address, "url" to placeUrl(place, q["businessType"])) }, "pois" to emptyList<Any>()),
                ))
            }
            add("pois", jsonOf("time" to 1, "maxScore" to 0.0, "totalCount" to 0, "result" to jsonOf("locations" to emptyList<Any>(), "pois" to emptyList<Any>())))
        }
    }

    private fun suggestions(q: Map<String, String>): JsonObject {
        val found = places(q)
        return jsonOf(
            "suggestions" to found.take(q["size"]?.toIntOrNull() ?: 10).map { (place, _) ->
                val address = place.address
                val point = address.getAsJsonObject("point")
                val metadata = linkedMapOf(
                    "addressState" to address.str("state"), "addressCity" to address.str("city"), "addressZone" to address.str("zone"),
                    "addressNeighborhood" to address.str("neighborhood"), "addressStreet" to address.str("street"),
                    "addressPointLat" to point.get("lat").asString, "addressPointLon" to point.get("lon").asString,
                    "addressLocationId" to address.str("locationId"),
                ).filterValues { !it.isNullOrEmpty() }
                val where = "${address.str("city")} - ${address.str("stateAcronym")}"
                jsonOf(
                    "category" to mapOf("type" to "ADDRESS", "subType" to place.level), "metadata" to metadata,
                    "refId" to address.str("locationId"), "title" to if (place.level == "CITY") where else "${place.name}, $where",
                    "subTitle" to address.str("state"), "url" to placeUrl(place, q["business"]),
                )
            },
            "time" to 1,
            "totalCount" to found.size,
        )
    }

    // ---- pictures ----

    /** A plain placeholder for a listing's picture: one solid colour per file name, at the size asked ("400x300"). */
    private fun picture(size: String, name: String): ByteArray {
        val (width, height) = size.split('x').map { it.toIntOrNull()?.coerceIn(1, 1200) ?: 0 }.let { if (it.size == 2 && it.all { v -> v > 0 }) it else listOf(400, 300) }
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            // Pictures here are never real photos. Each one is a single flat colour, with its hue
            // taken from the low 16 bits of the name's hash, so the same file name always gives
            // the same colour at any size.
            color = Color.getHSBColor((name.hashCode() and 0xffff) / 65535f, 0.35f, 0.85f)
            fillRect(0, 0, width, height)
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}

/** Metres between two points. */
fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
    return 6_371_000 * 2 * atan2(sqrt(a), sqrt(1 - a))
}
