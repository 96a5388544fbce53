/*
 * Helpers that split, rejoin, translate and clean strings used for addresses, URL paths, amenity
 * filters and suggestion types. Most of them build on splitToList or splitJoinWithAction, which
 * break a string on commas, map or trim each part and, for splitJoinWithAction, rejoin the kept
 * parts with commas.
 */
package com.jalderex.core.domain.ext

import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.filters.BusinessType
import com.jalderex.core.domain.entity.filters.ListingType
import com.jalderex.core.domain.entity.glossary.GenericItem
import java.text.Normalizer

private const val BAR_SEPARATOR = "/"
private const val AMENITIES_QUERY_PARAMETER = "amenities="
private const val URL_QUERY_PARAMETERS_SEPARATOR = "&"
private const val COMMA_SEPARATOR = ","

/**
 * Splits on commas and trims each part; a null receiver or an index past the end gives "".
 */
fun String?.getValueFromAddressOrEmpty(index: Int) = splitToList()?.getOrNull(index) ?: ""

/**
 * Same as the version above, but a null receiver or an index past the end gives null.
 */
fun String?.getValueFromAddressOrNull(index: Int) = splitToList()?.getOrNull(index)

/**
 * Each replace drops every occurrence of its segment together with both surrounding slashes, so
 * "imoveis/x" becomes "x".
 */
fun String.removeBusinessTypePath() =
    this
        .replace("$BAR_SEPARATOR${BusinessType.SALE.urlTranslation}$BAR_SEPARATOR", "")
        .replace("$BAR_SEPARATOR${BusinessType.RENTAL.urlTranslation}$BAR_SEPARATOR", "")
        .replace(
            "$BAR_SEPARATOR${ListingType.DEVELOPMENT.urlTranslation}$BAR_SEPARATOR",
            ""
        )
        .replace("imoveis$BAR_SEPARATOR", "")

/**
 * A null receiver gives null rather than an empty list.
 */
fun String?.splitToList(separator: String = COMMA_SEPARATOR) = this?.split(separator)?.map { it.trim() }

/**
 * Parts are passed to getItem untrimmed, and parts for which it returns null are dropped; for
 * example "a,b" with b unmapped gives "a". An empty receiver still calls getItem once with "".
 */
fun String.splitJoinWithAction(getItem: (String) -> String?) =
    split(",")
        .mapNotNull {
            getItem(it)
        }.joinToString(",")

/**
 * NFD splits accented letters into a base letter plus combining marks, and the regex then deletes
 * those marks; for example "São Paulo" becomes "sao paulo".
 */
fun String.normalize(): String {
    val regex = Regex("\\p{InCombiningDiacriticalMarks}+")
    val decomposed = Normalizer.normalize(this, Normalizer.Form.NFD)
    return regex.replace(decomposed, "").lowercase()
}

/**
 * Runs the action only for a non-null, non-empty string.
 */
fun String?.runIfHasValue(action: (String) -> Unit) {
    this?.let {
        if (it.isNotEmpty()) {
            action(it)
        }
    }
}

fun String.translateToGenericItemsKeysWithComma(genericItemMap: Map<String, GenericItem>?): String {
    return splitJoinWithAction { genericItemMap.firstKeyOf(it.trim()) }
}

/**
 * The two fixed keys match case-insensitively, while map keys must match exactly. Because parts
 * are not trimmed, " BALCONY" matches neither. Unmatched parts are dropped.
 */
fun String.translateToGenericItemsValuesWithComma(genericItemMap: Map<String, GenericItem>?): String {
    return splitJoinWithAction {
        when {
            it.uppercase() == "PETS_ALLOWED".uppercase() -> "Aceita pets"
            it.uppercase() == "BALCONY".uppercase() -> "Varanda/Sacada"
            else -> genericItemMap?.entries?.firstOrNull { value ->
                value.key == it
            }?.value?.singular
        }
    }
}

fun String.translateToUrlUnitTypeValuesWithComma(unitTypeUrlMap: Map<String, String>): String {
    return splitJoinWithAction {
        unitTypeUrlMap[it]
    }
}

/**
 * Strips only one leading slash, so "//a" becomes "/a".
 */
fun String.sanitizePath(): String {
    return if (startsWith("/")) {
        substring(1, length)
    } else {
        this
    }
}

/**
 * Takes the text after "amenities=" up to the next "&" or "/", then splits it on commas; for
 * example "q?amenities=POOL,GYM&x=1" gives [POOL, GYM].
 */
fun String.getAmenitiesFromUrl(): List<String>? {
    return if (contains(AMENITIES_QUERY_PARAMETER)) {
        substringAfter(AMENITIES_QUERY_PARAMETER)
            .substringBefore(URL_QUERY_PARAMETERS_SEPARATOR)
            .substringBefore(BAR_SEPARATOR)
            .splitToList()
    } else {
        null
    }
}

/**
 * Any value that matches no entry falls back to NONE.
 */
fun String.toLocationSuggestionType() =
    LocationSuggestionType
        .values()
        .firstOrNull { it.value == this }
        ?: LocationSuggestionType.NONE

/**
 * Returns null both for a null receiver and when toString throws.
 */
fun Any?.toStringOrNull(): String? {
    return try {
        this?.toString()
    } catch (ex: Throwable) {
        null
    }
}
