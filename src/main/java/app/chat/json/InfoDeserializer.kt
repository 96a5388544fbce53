/*
 * Builds an Info from a Gson JSON object one field at a time. Nested values go back through the
 * Gson context, so any adapters registered for Listing, Participant, Lead, Message and Date are
 * applied. When lead or lastMessage is missing, a new instance is built. When a map field is
 * missing, it becomes an empty map.
 */
package app.chat.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalderex.chat.data.models.Info
import com.jalderex.chat.data.models.Lead
import com.jalderex.chat.data.models.Listing
import com.jalderex.chat.data.models.Message
import com.jalderex.chat.data.models.Participant
import java.lang.reflect.Type
import java.util.Date

object InfoDeserializer : JsonDeserializer<Info> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Info {
        // asJsonObject throws IllegalStateException when the element is not an object, for example
        // a JSON array.
        val jsonObject = json.asJsonObject

        // Absent fields keep the model's defaults.
        return Info(
            documentId = jsonObject.get("documentId")?.asString,
            listing = jsonObject.map("listing") { context.deserialize<Listing>(it, Listing::class.java) },
            participants = jsonObject.map("participants") { context.deserialize<Participant>(it, Participant::class.java) },
            lead = jsonObject.get("lead")?.let { context.deserialize<Lead>(it, Lead::class.java) } ?: Lead(),
            publisherId = jsonObject.get("publisherId")?.asString,
            lastMessage = jsonObject.get("lastMessage")?.let { context.deserialize<Message>(it, Message::class.java) } ?: Message(),
            createdAt = jsonObject.get("createdAt")?.let { context.deserialize<Date>(it, Date::class.java) }
        )
    }

    /**
     * Keys of the nested object become map keys, so {"a":{…},"b":{…}} gives two entries, a and b.
     * A missing key, or a value that is not an object (such as an array or JSON null), gives an
     * empty map.
     */
    private fun <T> JsonObject.map(key: String, value: (JsonElement) -> T): Map<String, T> =
        get(key)?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()
            ?.associate { it.key to value(it.value) } ?: emptyMap()
}
