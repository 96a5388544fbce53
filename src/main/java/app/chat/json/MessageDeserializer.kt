/*
 * Builds a Message from a JSON object, sending createdAt, data, role and type through the Gson
 * context. For a missing key the context returns null, which is what lets the fallbacks apply.
 * With the Gson built in FirestoreDataMapper, createdAt is parsed by DateDeserializer2, and
 * documentId is the snapshot id that mapSnapshot adds.
 */
package app.chat.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.jalderex.chat.data.models.Data
import com.jalderex.chat.data.models.Message
import com.jalderex.chat.data.models.MessageType
import com.jalderex.chat.data.models.Role
import java.lang.reflect.Type
import java.util.Date

object MessageDeserializer : JsonDeserializer<Message> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Message {
        // asJsonObject throws IllegalStateException when the element is not a JSON object.
        val jsonObject = json.asJsonObject

        // createdAt falls back to the current time, role and type to the model defaults; data
        // stays null when absent, and string fields default to empty.
        return Message(
            documentId = jsonObject.get("documentId")?.asString.orEmpty(),
            createdAt = context.deserialize<Date>(jsonObject.get("createdAt"), Date::class.java)
                ?: Date(),
            data = context.deserialize<Data>(jsonObject.get("data"), Data::class.java),
            from = jsonObject.get("from")?.asString.orEmpty(),
            role = context.deserialize<Role>(jsonObject.get("role"), Role::class.java) ?: Role(),
            leadId = jsonObject.get("leadId")?.asString.orEmpty(),
            type = context.deserialize<MessageType>(jsonObject.get("type"), MessageType::class.java) ?: MessageType.MESSAGE
        )
    }
}
