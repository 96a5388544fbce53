/*
 * Checks the mappers and extension functions that move between URLs, UriFragments, saved searches,
 * FilterParams, suggestions and the glossary. A small glossary that knows only the state "SP" is
 * shared by the tests, so titles can turn "São Paulo" into its acronym. The saved-search test goes
 * out and back and compares query maps, so fields lost on either side would show up there.
 */
package com.jalderex.core.domain

import com.jalderex.core.Client
import com.jalderex.core.Portal
import com.jalderex.core.data.datasource.cloud.entity.UriFragments
import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.FilterRule
import com.jalderex.core.domain.entity.glossary.GenericItem
import com.jalderex.core.domain.entity.glossary.Glossary
import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.listing.Point
import com.jalderex.core.domain.ext.generateHash
import com.jalderex.core.domain.ext.getFilterRulesFromKeys
import com.jalderex.core.domain.ext.getSuggestionsFromUrl
import com.jalderex.core.domain.ext.toLocationSuggestionType
import com.jalderex.core.domain.mapper.FilterParamsMapper
import com.jalderex.core.domain.mapper.SavedSearchMapper
import com.jalderex.core.domain.mapper.jsonToGlossary
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapperTest {

    /**
     * Only one state is defined; the mappers use it to find the acronym "SP" from the name "São
     * Paulo".
     */
    private val glossary = Glossary().apply {
        states = mapOf("SP" to GenericItem(singular = "São Paulo"))
    }

    @Test
    fun urlAddressBecomesSuggestionWithStateAndAcronym() {
        // The URL address is a positional comma list holding state, city, neighborhood, an id and
        // the point. Since a neighborhood is present, the type is NEIGHBORHOOD, the title is
        // "neighborhood, city - acronym" and the subtitle is the city.
        val suggestion = listOf(",São Paulo,Campinas,,Cambuí,,,,id1,-22.9,-47.0").getSuggestionsFromUrl(glossary)!!.single()
        assertEquals(LocationSuggestionType.NEIGHBORHOOD, suggestion.type)
        assertEquals("Cambuí, Campinas - SP", suggestion.title)
        assertEquals("Campinas", suggestion.subTitle)
        assertEquals("São Paulo", suggestion.metadata["addressState"])
        assertEquals(Point(-22.9, -47.0), suggestion.point)
    }

    @Test
    fun uriFragmentsTitleIsTheTitleAndSubtitleTheSubtitle() {
        val fragments = UriFragments(
            listOf(Address(state = "São Paulo", city = "Campinas", point = null, number = null)),
            "SALE", emptyList(), null, null, "USED", null, null, null, null, null, null, null, null, null, null,
        )
        // The fragment has a city but no neighborhood, so the title is "city - acronym" and the
        // subtitle is the full state name.
        val params = fragments.toFilterParams(glossary, emptyList(), {}, {}, {}, 1)
        val suggestion = params.suggestions.single()
        assertEquals("Campinas - SP", suggestion.title)
        assertEquals("São Paulo", suggestion.subTitle)
        assertEquals("Campinas", params.toQueryMap()["addressCity"])
    }

    @Test
    fun savedSearchMapsBackToTheSameFilters() {
        val rules = listOf(FilterRule(name = "Apartamento", unitType = "APARTMENT", unitTypeV3 = "APARTMENT"))
        val params = FilterParams.Builder("RENTAL")
            .withBedrooms("3")
            .withPriceMax(5000)
            .withFilterRules(rules)
            .withAddresses(listOf(Address(state = "São Paulo", city = "Campinas", point = Point(1.0, 2.0), number = null)))
            .build<FilterParams>()
        // The saved search keeps the business and addresses from params.
        val saved = FilterParamsMapper.toSavedSearch(params, "casa", "https://x/y", "vivareal", true)
        assertEquals("RENTAL", saved.business)
        assertEquals("Campinas", saved.addresses!!.single().city)

        // Mapping back needs the rules to rebuild unitTypes and the glossary to rebuild the
        // suggestion title.
        val back = SavedSearchMapper.toFilterParams(saved, rules, glossary, Client(false, Portal.VIVA_REAL))
        val query = back.toQueryMap()
        assertEquals("3", query["bedrooms"])
        assertEquals("5000", query["priceMax"])
        assertEquals("APARTMENT", query["unitTypes"])
        assertEquals("Campinas", query["addressCity"])
        assertEquals("Campinas - SP", back.suggestions.single().title)
    }

    @Test
    fun studioFragmentOnlyMapsToStudioRuleOnZap() {
        val rules = listOf(FilterRule(name = "Studio", unitTypeV3 = "STUDIO"))
        // UNITTYPE_NONE becomes the Studio rule for Portal.ZAP and matches no rule for
        // Portal.VIVA_REAL.
        assertEquals(rules, listOf(FilterParams.UNITTYPE_NONE).getFilterRulesFromKeys(Portal.ZAP, rules))
        assertEquals(emptyList<FilterRule>(), listOf(FilterParams.UNITTYPE_NONE).getFilterRulesFromKeys(Portal.VIVA_REAL, rules))
    }

    @Test
    fun glossaryJsonAndHelpers() {
        val parsed = JsonParser.parseString("""{"states":{"RJ":{"singular":"Rio de Janeiro","plural":"","deprecated":false}}}""")
            .asJsonObject.jsonToGlossary()
        // getState is a reverse lookup by state name; the first element of the pair is the key
        // from the JSON.
        assertEquals("RJ", parsed.getState("Rio de Janeiro").first)
        // Unknown strings map to NONE, and the singular "poi" maps to POIS.
        assertEquals(LocationSuggestionType.NONE, "unknown".toLocationSuggestionType())
        assertEquals(LocationSuggestionType.POIS, "poi".toLocationSuggestionType())
        // RFC 4231 test case 2
        assertEquals(
            "5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
            generateHash("Jefe", "what do ya want for nothing?"),
        )
    }
}
