/*
 * Builds a Listing from a JSON object field by field, giving each field a default when its key is
 * missing. Several numeric fields, and unitTypes, arrive as arrays and keep only their first
 * element. Address and pricing entries go back through the Gson context, so whatever adapters that
 * Gson has for Address and Pricing are used.
 */
package app.chat.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.jalderex.chat.data.models.Address
import com.jalderex.chat.data.models.Listing
import com.jalderex.chat.data.models.Pricing
import java.lang.reflect.Type

object ListingDeserializer : JsonDeserializer<Listing> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Listing {
        val jsonObject = json.asJsonObject

        // Array fields go through firstOrNull, so "bedrooms": [3, 2] gives 3, and an empty array
        // gives 0, the same as a missing key.
        return Listing(
            address = jsonObject.get("address")?.let {
                context.deserialize<Address>(it, Address::class.java)
            } ?: Address(),
            bathrooms = jsonObject.get("bathrooms")
                ?.asJsonArray?.firstOrNull()
                ?.asInt ?: 0,
            bedrooms = jsonObject.get("bedrooms")
                ?.asJsonArray?.firstOrNull()
                ?.asInt ?: 0,
            images = jsonObject.get("images")
                ?.asJsonArray
                ?.map {
                    // Each image element must be a JSON primitive; asString throws on an object or
                    // array element.
                    it.asString
                } ?: emptyList(),
            parkingSpaces = jsonObject.get("parkingSpaces")
                ?.asJsonArray?.firstOrNull()
                ?.asInt ?: 0,
            pricingInfos = jsonObject.get("pricingInfos")
                ?.asJsonArray
                ?.map {
                    context.deserialize<Pricing>(it, Pricing::class.java)
                } ?: emptyList(),
            showPrice = jsonObject.get("showPrice")?.asBoolean ?: false,
            title = jsonObject.get("title")?.asString.orEmpty(),
            totalAreas = jsonObject.get("totalAreas")
                ?.asJsonArray?.firstOrNull()
                ?.asInt ?: 0,
            unitTypes = jsonObject.get("unitTypes")
                ?.asJsonArray?.firstOrNull()
                ?.asString.orEmpty(),
            usableAreas = jsonObject.get("usableAreas")
                ?.asJsonArray?.firstOrNull()
                ?.asInt ?: 0
        )
    }
}
