/*
 * Turns an ISO 8601 JSON string into a Date with Gson's ISO8601Utils, returning null instead of
 * failing when the text is malformed.
 */
package com.project.vivareal.core.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.internal.bind.util.ISO8601Utils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;

public class DateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        Date date = null;
        try {
            // Parsing starts at position 0 of the element's string form, and an element with no
            // string form throws here before the catch can handle it.
            date = ISO8601Utils.parse(jsonElement.getAsString(), new ParsePosition(0));
        } catch (ParseException e) {
            // The error is printed and date stays null, so the whole JSON parse goes on.
            e.printStackTrace();
        }
        return date;
    }
}
