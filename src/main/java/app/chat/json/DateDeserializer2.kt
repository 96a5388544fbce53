/*
 * Parses date strings in the layout Date.toString produces, with English day and month names from
 * Locale.US, building a new formatter on each call; text that does not match makes parse throw
 * ParseException.
 */
package app.chat.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateDeserializer2 : JsonDeserializer<Date> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date {
        return SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.US).parse(json.asString)
    }
}
