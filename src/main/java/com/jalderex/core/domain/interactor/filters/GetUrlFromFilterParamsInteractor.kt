/*
 * Turns FilterParams into a URL on the client portal's domain. Four extension helpers fill a
 * mutable map using the cached deeplink, unit-type and general glossaries. The map is then
 * serialized in the fixed order of orderedUrlKeys. The path joins the business-type segment, an
 * extra segment when addresses exist, and the addresses segment.
 */
package com.jalderex.core.domain.interactor.filters

import com.jalderex.core.Client
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.extensions.addressesUrlPath
import com.jalderex.core.domain.entity.filters.extensions.businessTypeUrlPath
import com.jalderex.core.domain.ext.addAddressesParameter
import com.jalderex.core.domain.ext.addQueryParameters
import com.jalderex.core.domain.ext.addUnitTypeQueryParameter
import com.jalderex.core.domain.ext.addVirtualTourParameter
import com.jalderex.core.domain.repository.filter.DeeplinkFilterRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import com.jalderex.core.domain.repository.unittype.UnitTypeRepository

class GetUrlFromFilterParamsInteractor(
    private val deeplinkFilterRepository: DeeplinkFilterRepository,
    private val glossaryRepository: GlossaryRepository,
    private val unitTypeRepository: UnitTypeRepository,
    private val client: Client
) {
    fun execute(filterParams: FilterParams): String {
        val baseUrl = "https://${client.portal.xDomain}"
        val deeplinkGlossary = deeplinkFilterRepository.getCachedDeeplinkFilterGlossary()
        val unitTypeUrlGlossary = unitTypeRepository.getCachedUnitTypeUrlGlossary()
        val glossary = glossaryRepository.getCachedGlossary()
        val queryParamsRaw = mutableMapOf<String, String>()

        // Each helper only adds entries, so the order of these calls matters only if two of them
        // write the same key, in which case the later one wins.
        queryParamsRaw.addQueryParameters(deeplinkGlossary, glossary, filterParams)
        queryParamsRaw.addUnitTypeQueryParameter(unitTypeUrlGlossary, filterParams)
        queryParamsRaw.addAddressesParameter(filterParams)
        queryParamsRaw.addVirtualTourParameter(filterParams)

        // The output order comes from orderedUrlKeys, not from the map. Keys that are not listed
        // there are dropped, and listed keys with no value are skipped. With order [a, b] and map
        // {b=2, a=1}, the result is "a=1&b=2". Values are joined as stored, without extra encoding
        // here.
        val queryParams = orderedUrlKeys.mapNotNull { key ->
            val value = queryParamsRaw[key]
            if (value == null) null else "$key=$value"
        }.joinToString("&")

        val path = if (!filterParams.filterParamsAddresses.isNullOrEmpty()) {
            "/imoveis"
        } else ""
        // When no parameters survive, the URL still ends with "?".
        return "$baseUrl${filterParams.businessTypeUrlPath}$path/${filterParams.addressesUrlPath}?$queryParams"
    }
}
