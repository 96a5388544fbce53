/*
 * Extensions that fill a mutable map of URL query parameters from FilterParams, each writing or
 * removing its own keys, plus reverse lookups that turn display words or deeplink values back into
 * glossary keys.
 */
package com.jalderex.core.domain.ext

import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.extensions.addressState
import com.jalderex.core.domain.entity.filters.extensions.buildAddressQueryParam
import com.jalderex.core.domain.entity.filters.extensions.hasVirtualTour
import com.jalderex.core.domain.entity.glossary.GenericItem
import com.jalderex.core.domain.entity.glossary.Glossary

fun MutableMap<String, String>.addQueryParameters(
    deeplinkFilterGlossary: Map<String, String>,
    glossary: Glossary,
    filterParams: FilterParams
) {
    for ((urlQuery, filterValue) in filterParams.toQueryMap()) {
        // Reverse lookup: the backend key is the first deeplink glossary key whose value equals
        // the URL query name, and parameters with no match are skipped.
        val filterBackendKey = deeplinkFilterGlossary
            .filterValues { it == urlQuery }
            .keys.firstOrNull()
        val translatedValues = filterBackendKey?.let {
            glossary.translateToGenericItemsValues(urlQuery, filterValue)
        }
        // Only writes when both lookups succeed, so a failed translation leaves any existing entry
        // untouched.
        if (filterBackendKey != null && translatedValues != null) {
            put(filterBackendKey, translatedValues)
        }
    }
}

fun MutableMap<String, String>.addUnitTypeQueryParameter(
    unitTypeUrlGlossary: Map<String, String>,
    filterParams: FilterParams
) {
    val unitTypeKey = "unitTypesV3"
    // Reads the "unitTypesV3" filter but writes the result under "tipos"; if the filter is absent
    // the map is unchanged.
    val translatedValues = filterParams.toQueryMap().takeIf { it.containsKey(unitTypeKey) }
        ?.get(unitTypeKey)
        ?.translateToUrlUnitTypeValuesWithComma(unitTypeUrlGlossary)
    translatedValues?.let { put("tipos", it) }
}

fun MutableMap<String, String>.addAddressesParameter(filterParams: FilterParams) {
    val addressState = filterParams.addressState()
    // A null or empty address state adds nothing and keeps any earlier "onde" entry.
    if (addressState?.isNotEmpty() == true) {
        val query = filterParams.buildAddressQueryParam()
        put("onde", query)
    }
}

fun MutableMap<String, String>.addVirtualTourParameter(filterParams: FilterParams) {
    if (filterParams.hasVirtualTour() == true) {
        put("visitaVirtual", "true")
    } else {
        // Removing the key when there is no virtual tour clears a stale "true" from an earlier
        // call.
        remove("visitaVirtual")
    }
}

fun Map<String, GenericItem>?.firstKeyOf(value: String): String? = this?.filterValues {
    val isNotDeprecated = it.deprecated.not()
    // Matches singular or plural ignoring case and skips deprecated items, so "casas" matches a
    // plural of "Casas".
    return@filterValues (value.uppercase() == it.singular.uppercase()
            || value.uppercase() == it.plural.uppercase()) && isNotDeprecated
}?.keys?.firstOrNull()

fun Map<String, String>.translateUnitTypesIfNecessary(unitTypeGlossary: Map<String, String>): Map<String, String> {
    val params = toMutableMap()
    // If splitToList yields null, an unchanged copy is returned.
    val filtersList = params["unitTypes"].splitToList() ?: return params
    val backendValues = unitTypeGlossary
        .filterValues { deeplink -> deeplink in filtersList }
        .map { it.key }
    // When no values match, the original unitTypes string is kept, and matched keys follow
    // glossary order, not input order.
    if (backendValues.isNotEmpty()) {
        params["unitTypes"] = backendValues.joinToString(separator = COMMA_SEPARATOR)
    }
    return params
}

private const val COMMA_SEPARATOR = ","
