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
        val jsonObject = json.asJsonObject

        // Only createdAt gets a fallback, the current time; data, role and type stay null when
        // absent, and only string fields default to empty.
        return Message(
            id = jsonObject.get("documentId")?.asString.orEmpty(),
            createdAt = context.deserialize<Date>(jsonObject.get("createdAt"), Date::class.java)
                ?: Date(),
            data = context.deserialize<Data>(jsonObject.get("data"), Data::class.java),
            from = jsonObject.get("from")?.asString.orEmpty(),
            role = context.deserialize<Role>(jsonObject.get("role"), Role::class.java),
            leadId = jsonObject.get("leadId")?.asString.orEmpty(),
            type = context.deserialize<MessageType>(jsonObject.get("type"), MessageType::class.java)
        )
    }
}
