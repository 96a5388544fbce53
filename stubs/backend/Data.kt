// Part of the backend stand-in (see BackendServer): the made-up listings of listings.json and the
// shapes the program's models read them in.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.Normalizer

private val ADDRESS_FIELDS = listOf(
    "city", "complement", "country", "district", "geoJson", "level", "locationId", "name", "neighborhood",
    "precision", "source", "state", "stateAcronym", "street", "zipCode", "zone", "streetNumber", "title", "subTitle",
)

/** A file of the class path (the data beside this file, or the app's bundled JSON), or null. */
fun resource(path: String): String? =
    Data::class.java.getResourceAsStream(path)?.use { it.readBytes().toString(Charsets.UTF_8) }

/** The text without accents. */
fun plain(text: String?): String = Normalizer.normalize(text.orEmpty(), Normalizer.Form.NFD).replace(Regex("\\p{M}"), "")

/** Lower case without accents, for comparing typed text with names. */
fun normalize(text: String?): String = plain(text).lowercase().trim()

/** "Vila Mariana" -> "vila-mariana", the form of names in portal page paths. */
fun slug(text: String?): String = normalize(text).replace(Regex("[^a-z0-9]+"), "-").trim('-')

class Data {
    private val file = JsonParser.parseString(resource("/backend/listings.json")).asJsonObject
    private val advertisers = file.getAsJsonObject("advertisers")

    /** The app's bundled glossary: names of unit types, amenities, periods, states. */
    val glossary: JsonObject = JsonParser.parseString(resource("/defenders_v4_fallback.json")).asJsonObject

    /** State acronym -> name. */
    val states: Map<String, String> = glossary.getAsJsonObject("states").entrySet()
        .associate { (acronym, item) -> acronym to item.asJsonObject.str("singular")!! }

    /** The singular name of a glossary key, e.g. ("unitType", "APARTMENT") -> "Apartamento". */
    fun name(section: String, key: String?): String? = glossary.obj(section)?.obj(key.orEmpty())?.str("singular")

    /** Every listing, with the defaults filled in. */
    val listings: List<JsonObject> = file.getAsJsonArray("listings").map { entry ->
        file.getAsJsonObject("defaults").deepCopy().also { listing ->
            entry.asJsonObject.entrySet().forEach { (name, value) -> listing.add(name, value) }
        }
    }

    fun listing(id: String): JsonObject? = listings.firstOrNull { it.str("id") == id }

    fun advertiser(id: String): JsonObject = advertisers.getAsJsonObject(id).deepCopy().apply { addProperty("id", id) }

    /** The account a listing is served with: its advertiser, plus the config entries of the listing's own "account" (a service it takes part in). */
    fun account(listing: JsonObject): JsonObject = advertiser(listing.str("advertiserId")!!).apply {
        listing.obj("account")?.obj("config")?.entrySet()?.forEach { (name, value) -> getAsJsonObject("config").add(name, value) }
    }

    /**
     * The search API's listing: {account, link, listing, medias}; media paths are made absolute
     * against this server's address.
     */
    fun listingResponse(listing: JsonObject, baseUrl: String): JsonObject {
        val account = account(listing)
        account.addProperty("logoUrl", absolute(account.str("logoUrl"), baseUrl))
        val contact = JsonObject().apply {
            addProperty("chat", "")
            add("emails", JsonArray().apply { account.getAsJsonObject("emails").str("primary")?.let { add(it) } })
            add("phones", JsonArray().apply {
                val phones = account.getAsJsonObject("phones")
                listOf("primary", "mobile").mapNotNull { phones.str(it) }.forEach { add(it) }
            })
        }
        val body = listing.deepCopy().apply {
            remove("medias")
            remove("units")
            remove("account")
            add("address", address(listing))
            add("contact", contact)
            add("advertiserContact", contact.deepCopy())
            addProperty("propertyType", if (isDevelopment(listing)) "DEVELOPMENT" else "UNIT")
        }
        return JsonObject().apply {
            add("account", account)
            add("link", link(listing))
            add("listing", body)
            add("medias", JsonArray().apply {
                listing.getAsJsonArray("medias").forEach { media ->
                    add(media.asJsonObject.deepCopy().apply {
                        addProperty("url", absolute(str("url"), baseUrl))
                        if (!has("status")) addProperty("status", "ACTIVE")
                    })
                }
            })
        }
    }

    /** Every field of the Address model, so none arrives null. */
    fun address(listing: JsonObject): JsonObject {
        val source = listing.getAsJsonObject("address")
        return JsonObject().apply {
            ADDRESS_FIELDS.forEach { addProperty(it, source.str(it).orEmpty()) }
            addProperty("country", "Brasil")
            addProperty("level", "STREET")
            addProperty("precision", "ROOFTOP")
            addProperty("locationId", locationId(source, "STREET"))
            add("point", source.getAsJsonObject("point").deepCopy().apply { addProperty("source", "GOOGLE") })
        }
    }

    fun link(listing: JsonObject): JsonObject = JsonObject().apply {
        addProperty("href", "/imovel/${slug(listing.str("title"))}-id-${listing.str("id")}/")
        addProperty("name", listing.str("title"))
        addProperty("rel", "self")
    }

    fun absolute(url: String?, baseUrl: String): String? =
        if (url != null && url.startsWith("/")) baseUrl.trimEnd('/') + url else url

    companion object {
        fun isDevelopment(listing: JsonObject) = listing.str("listingType") == "DEVELOPMENT"

        /** "BR>Sao Paulo>NULL>Sao Paulo>Zona Oeste>Pinheiros": country, state, city, zone, neighborhood, street, down to the level. */
        fun locationId(address: JsonObject, level: String): String {
            val parts = listOf("state", "city", "zone", "neighborhood", "street").map { field ->
                plain(address.str(field)).ifEmpty { "NULL" }
            }
            val depth = when (level) { "CITY" -> 2; "NEIGHBORHOOD" -> 4; else -> 5 }
            return (listOf("BR") + parts.take(1) + "NULL" + parts.drop(1).take(depth - 1)).joinToString(">")
        }
    }
}

fun JsonObject.str(name: String): String? = get(name).str()

fun JsonObject.obj(name: String): JsonObject? = get(name) as? JsonObject

fun JsonObject.strings(name: String): List<String> =
    (get(name) as? JsonArray)?.mapNotNull { it.str() } ?: emptyList()

fun JsonObject.numbers(name: String): List<Double> = strings(name).mapNotNull { it.toDoubleOrNull() }

fun JsonObject.objects(name: String): List<JsonObject> =
    (get(name) as? JsonArray)?.map { it.asJsonObject } ?: emptyList()

fun jsonArray(items: Iterable<JsonElement>): JsonArray = JsonArray().apply { items.forEach { add(it) } }

fun jsonOf(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
    pairs.forEach { (name, value) ->
        add(name, if (value == null) JsonNull.INSTANCE else BackendServer.gson.toJsonTree(value))
    }
}
