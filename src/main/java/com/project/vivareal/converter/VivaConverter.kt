package com.project.vivareal.converter

import com.google.gson.GsonBuilder
import com.project.vivareal.core.deserializer.CalendarDeserializer
import com.project.vivareal.core.deserializer.DateDeserializer
import com.project.vivareal.core.deserializer.PropertyDeserializer
import com.project.vivareal.pojos.Property
import retrofit.converter.Converter
import retrofit.converter.GsonConverter
import java.util.Calendar
import java.util.Date

/**
 * JSON of the Viva APIs: ISO dates, and listings in the legacy Property shape with its
 * "developmentInformation" block.
 */
class VivaConverter : Converter by GsonConverter(
    GsonBuilder()
        .registerTypeAdapter(Calendar::class.java, CalendarDeserializer())
        .registerTypeAdapter(Date::class.java, DateDeserializer())
        .registerTypeAdapter(Property::class.java, PropertyDeserializer())
        .create()
)
