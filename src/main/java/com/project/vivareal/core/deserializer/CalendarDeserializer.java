/*
 * Turns an ISO 8601 JSON string into a Calendar by parsing it with Gson's ISO8601Utils and placing
 * the resulting instant in a new Calendar.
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
import java.util.Calendar;
import java.util.Date;

public class CalendarDeserializer implements JsonDeserializer<Calendar> {
    @Override
    public Calendar deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        Calendar calendar = null;

        try {
            // Parsing starts at the first character of the element's string form. Only
            // ParseException is caught, so an element with no string form still throws.
            Date date = ISO8601Utils.parse(jsonElement.getAsString(), new ParsePosition(0));

            // Calendar.getInstance uses the default time zone and locale, and setTime keeps the
            // parsed instant unchanged.
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }
}
