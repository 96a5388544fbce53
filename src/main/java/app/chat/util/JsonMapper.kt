/*
 * Converts an object into a map of its top-level JSON fields through one shared Gson. That Gson
 * writes dates in the "EEE MMM d HH:mm:ss z yyyy" pattern and reads Listing and Date through their
 * registered deserializers.
 */
package app.chat.util

import app.chat.json.DateDeserializer2
import app.chat.json.ListingDeserializer
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.jalderex.chat.data.models.Listing
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object JsonMapper {

    private val gson = GsonBuilder()
        .setDateFormat("EEE MMM d HH:mm:ss z yyyy")
        .registerTypeAdapter(Listing::class.java, ListingDeserializer)
        .registerTypeAdapter(Date::class.java, DateDeserializer2)
        .create()

    @Suppress("UNCHECKED_CAST")
    @Throws(ParseException::class)
    fun toMap(`object`: Any): Map<String, Any> {
        // Serializing to a tree first lets the same Gson read it back as a generic map, so nested
        // objects become maps and numbers become Double.
        val json = gson.toJsonTree(`object`)
        val mapType = object : TypeToken<Map<String, Any>>() {
        }.type
        val rawMap = gson.fromJson<Any>(json, mapType) as Map<String, Any>

        // Entries with a null value are dropped before the values are mapped.
        return rawMap.filter { it.value != null }
            .mapValues {
                when (it.value) {
                    is Date -> SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.US).parse(it.value as String)
                    else -> it.value
                }
            }
    }
}
