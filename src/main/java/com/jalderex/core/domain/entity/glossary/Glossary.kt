/*
 * Holds nullable lookup tables that map string keys to GenericItem or AmenityItem entries and
 * answers lookups that fall back to an empty GenericItem instead of failing. The lookup methods
 * read these maps directly, so they only return useful items once the fields have been assigned.
 * The two translate methods route a key and value pair by key name, passing the glossary maps to
 * the imported comma extensions or returning fixed replacements.
 */
package com.jalderex.core.domain.entity.glossary

import com.jalderex.core.domain.ext.translateToGenericItemsKeysWithComma
import com.jalderex.core.domain.ext.translateToGenericItemsValuesWithComma

class Glossary {
    /**
     * Every map starts null, and each method below treats a null map the same as a missing key.
     */
    var constructionStatus: Map<String, GenericItem>? = null
    var propertyType: Map<String, GenericItem>? = null
    var unitType: Map<String, GenericItem>? = null
    var unitSubType: Map<String, GenericItem>? = null
    var categories: Map<String, GenericItem>? = null
    var publicationType: Map<String, GenericItem>? = null
    var listingStatus: Map<String, GenericItem>? = null
    var amenities: Map<String, AmenityItem>? = null
    var listingType: Map<String, GenericItem>? = null

    var period: Map<String, GenericItem>? = null
    var businessType: Map<String, GenericItem>? = null
    var states: Map<String, GenericItem>? = null
    var displayAddress: Map<String, GenericItem>? = null

    /**
     * A miss, including a null map, yields the fixed key "ConstructionStatus_NONE" with an empty
     * item.
     */
    fun getConstructionStatus(key: String): Pair<String, GenericItem> =
        constructionStatus?.get(key)?.run {
            Pair(key, this)
        } ?: Pair("ConstructionStatus_NONE", GenericItem())

    /**
     * Unlike getConstructionStatus, a miss keeps the caller's key and pairs it with an empty item.
     */
    fun getPublicationType(key: String): Pair<String, GenericItem> = publicationType?.get(key)?.run {
        Pair(key, this)
    } ?: Pair(key, GenericItem())

    fun getBusinessTypeGenericItem(value: String) = businessType?.get(value)

    /**
     * Matches on each entry's singular value, not on the map key, and returns the first match in
     * the map's iteration order. A null key, a null map or no match all give ("", GenericItem()).
     */
    fun getState(key: String?): Pair<String, GenericItem> {
        return key?.let {
            states?.filterValues { value -> value.singular.contentEquals(key) }
                ?.toList()
                ?.firstOrNull()
        } ?: Pair("", GenericItem())
    }

    /**
     * unitType is checked before unitSubType, so a key present in both resolves to the unitType
     * entry.
     */
    fun getUnitTypeTranslation(value: String) =
        unitType?.get(value) ?: unitSubType?.get(value) ?: GenericItem()

    /**
     * Returns null only when amenities is null. Unknown values are dropped, so ["a", "x"] with
     * only "a" known gives a one-item list.
     */
    fun toAmenityItems(values: List<String>) = amenities?.let { amenities ->
        values.mapNotNull { amenities[it] }.toList()
    }

    /**
     * Keys not listed return null. The "SIM" check ignores case, so "sim" also becomes "true".
     */
    fun translateToGenericItemsKeys(key: String, value: String): String? {
        return when (key) {
            "business" -> value.translateToGenericItemsKeysWithComma(businessType)
            // "SIM" (yes) is sent as a boolean flag
            "hasVirtualTour", "hasVideosOrVirtualTour" -> if (value.uppercase() == "SIM") "true" else value
            "stamps" -> if (value == "Aluguel Datazap") "DATAZAP_APPROVED_RENTAL" else value
            "unitType" -> value.translateToGenericItemsKeysWithComma(unitType)
            "amenities" -> value.translateToGenericItemsKeysWithComma(amenities)
            "listingType" -> value.translateToGenericItemsKeysWithComma(listingType)
            else -> {
                null
            }
        }
    }

    /**
     * Most listed keys pass the value through unchanged, and only the map-backed keys are
     * translated. "unitTypes" is accepted here but not in translateToGenericItemsKeys.
     */
    fun translateToGenericItemsValues(key: String, value: String): String? {
        return when (key) {
            "priceMax" -> value
            "priceMin" -> value
            "business" -> value.translateToGenericItemsValuesWithComma(businessType)
            "hasVirtualTour" -> value
            "bathrooms" -> value
            "unitTypes" -> value.translateToGenericItemsValuesWithComma(unitType)
            "unitType" -> value.translateToGenericItemsValuesWithComma(unitType)
            "parkingSpaces" -> value
            "amenities" -> value.translateToGenericItemsValuesWithComma(amenities)
            "listingType" -> value.translateToGenericItemsValuesWithComma(listingType)
            "warranties" -> value
            "rentalTotalPriceMax" -> value
            "hasVideosOrVirtualTour" -> value
            "bedrooms" -> value
            "usableAreasMax" -> value
            "usableAreasMin" -> value

            else -> null
        }
    }
}
