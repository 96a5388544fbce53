package com.project.vivareal.core.deserializer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.project.vivareal.pojos.DevelopmentInformation
import com.project.vivareal.pojos.Promotion
import com.project.vivareal.pojos.Property

import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Type

import org.koin.java.KoinJavaComponent.inject

/**
 * Builds a Property mostly through default Gson mapping, then overlays the nested
 * developmentInformation block.
 */
class PropertyDeserializer : JsonDeserializer<Property> {

    private val gson: Gson by inject(Gson::class.java)

    /**
     * The Gson context is ignored, and parsing is done by the injected Gson instead.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Property {
        return this.deserialize(json)
    }

    /**
     * Custom deserialization for the Property class
     * @param node Json content to read
     * @return the deserialized Property
     */
    fun deserialize(node: JsonElement): Property {

        // Creating a Property object from the Json content that was read
        val property = gson.fromJson<Property>(node, Property::class.java)!!

        // Development Information deserialization
        deserializeDevelopmentInformation(node, property)

        return property
    }


    /**
     * Custom deserialization for the Property class
     * @param input InputStream with the Json content
     * @return the deserialized Property
     */
    @Throws(IOException::class)
    fun deserialize(input: InputStream): Property {

        // The reader is not closed here, so closing the stream stays with the caller.
        val node = gson.fromJson(InputStreamReader(input), JsonElement::class.java)
        return deserialize(node)
    }

    /**
     * Copies the Development Information of the Json content into the property
     * @param node Json content to read
     * @param property Property that receives the development information
     */
    private fun deserializeDevelopmentInformation(node: JsonElement, property: Property) {
        val isJsonObjectWithDevInfo = node.isJsonObject && node.asJsonObject.has("developmentInformation")

        if (!isJsonObjectWithDevInfo) return

        val information = gson.fromJson(node.asJsonObject["developmentInformation"], DevelopmentInformation::class.java)

        // Values from the development block overwrite anything Gson mapped onto the same Property
        // fields, including null values.
        information?.apply {
            property.roomsFrom = roomsFrom
            property.roomsTo = roomsTo
            property.bathroomsFrom = bathroomsFrom
            property.bathroomsUpTo = bathroomsTo
            property.parkingSpotsFrom = parkingSpotsFrom
            property.parkingSpotsTo = parkingSpotsTo
            property.areaFrom = areaFrom
            property.areaTo = areaTo
            property.isPriceVisible = isPriceVisible
            property.priceFrom = priceFrom
            property.priceTo = priceTo
            property.projectName = projectName
            property.constructionStatus = constructionStatusCode
            property.projectUrlLogo = projectUrlLogo

            if (discountName?.isNotEmpty()==true) {
                val promotion = Promotion()
                promotion.discount = discountValue

                // Any name containing "Blackfriday", ignoring case, is shown as "Black Friday".
                promotion.promotionName = if (discountName.contains("Blackfriday", true)) "Black Friday" else discountName
                promotion.isShowDiscount = isShowDiscount
                promotion.status = discountStatus
                // Here discountValue is treated as a fraction, so 0.2 on a 500.0 sale price gives
                // 400.0. This relies on salePrice having been set by the base Gson mapping.
                promotion.promotionPrice = property.salePrice * (1 - discountValue)
                property.promotion = promotion
            }
        }
    }
}
