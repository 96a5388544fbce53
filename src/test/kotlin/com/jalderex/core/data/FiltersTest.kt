/*
 * Checks the filter interactors end to end: loading filter rules, translating portal deeplink
 * parameters, going from a portal URL to FilterParams and back, counting applied filters, keeping
 * recent searches and saving a search. Server responses are enqueued in the order the interactors
 * request them, and a 4xx/5xx on a glossary or rules request makes the code use a bundled file.
 * Some cases store state through one interactor and read it back through another, so those checks
 * depend on the shared local storage that CoreKoinTest wires up.
 */
package com.jalderex.core.data

import com.jalderex.core.CoreKoinTest
import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.savedsearches.exception.SavedSearchAlreadyExistsException
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import com.jalderex.core.domain.entity.suggestion.RecentSearchItem
import com.jalderex.core.domain.interactor.filters.FilterRulesInteractor
import com.jalderex.core.domain.interactor.filters.GetDeeplinkFilterTranslatorInteractor
import com.jalderex.core.domain.interactor.filters.GetFilterAppliedCountInteractor
import com.jalderex.core.domain.interactor.filters.GetFilterParamsFromUrlInteractor
import com.jalderex.core.domain.interactor.filters.GetRecentSearchInteractor
import com.jalderex.core.domain.interactor.filters.GetUrlFromFilterParamsInteractor
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.filters.SaveFilterParamsInteractor
import com.jalderex.core.domain.interactor.filters.SaveRecentSearchItemInteractor
import com.jalderex.core.domain.interactor.savedsearches.SaveSearchInteractor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FiltersTest : CoreKoinTest() {

    @Test
    fun filterRulesFallBackToTheBundledFileThenCacheTheServerOnes() = runBlocking {
        // The forced fetch fails with 503, so the rules come from the bundled file, whose first
        // entry is "Apartamento"; the path check shows which remote file was requested.
        enqueue(503)
        val rules = get<FilterRulesInteractor>().executeV3Legacy(forceUpdate = true).blockingGet()
        assertEquals("Apartamento", rules.first().name)
        assertEquals("/filter-rules/glossary/v3/vivareal_filter_rules_1.0.json", takeRequest().path)

        // A forced V3 fetch returns the server's single "Loja" rule. The unforced call after it
        // returns the same rule without a request, so the total stays at 2 (the 503 plus this
        // 200).
        enqueue(200, """{"filterRules":[{"name":"Loja","unitType":"SHOP","unitTypeV3":"SHOP"}]}""")
        assertEquals(listOf("Loja"), get<FilterRulesInteractor>().executeV3(forceUpdate = true).map { it.name })
        assertEquals(listOf("Loja"), get<FilterRulesInteractor>().executeV3().map { it.name })
        assertEquals(2, server.requestCount)
    }

    @Test
    fun portalUrlBecomesFiltersAndBack() = runBlocking {
        // This call consumes two responses in order: the deeplink glossary first, then a 404 for
        // the glossary. Only the first request's path is checked.
        enqueue(200, """{"quartos":"bedrooms","precoMaximo":"priceMax","tipoDeImovel":"unitTypes"}""")
        enqueue(404) // glossary: bundled
        val translated = get<GetDeeplinkFilterTranslatorInteractor>().execute(mapOf("quartos" to "3"), forceUpdate = true)
        // "quartos" is renamed to "bedrooms" using the downloaded glossary, and its value passes
        // through unchanged.
        assertEquals(mapOf("bedrooms" to "3"), translated)
        assertEquals("/public/v1/deeplink_filter_glossary.json", takeRequest().path)

        // The path's first segment picks the business (aluguel gives RENTAL). The "addresses"
        // value is a comma-separated positional list whose state and city slots feed addressCity
        // and the suggestion.
        val params = get<GetFilterParamsFromUrlInteractor>().execute(
            "/aluguel/sp/campinas/",
            mapOf("quartos" to "3", "precoMaximo" to "4000", "addresses" to ",São Paulo,Campinas,,,,,,,,"),
            isDevelopment = false,
            shouldSaveFilterParams = true,
        )

        val query = params.toQueryMap()
        assertEquals("RENTAL", query["business"])
        assertEquals("3", query["bedrooms"])
        assertEquals("4000", query["priceMax"])
        assertEquals("Campinas", query["addressCity"])
        // The suggestion title pairs the city with the state acronym, and the acronym is found
        // from the state name.
        assertEquals("Campinas - SP", params.suggestions.single().title)
        // With shouldSaveFilterParams = true the parsed params are stored, so loading them gives
        // back the same query map.
        assertEquals(query, get<LoadFilterParamsInteractor>().execute()!!.toQueryMap())

        // The reverse mapping writes the portal's parameter names again and puts the address under
        // "onde". The checks only test for a prefix and contained parts, so parameter order does
        // not matter.
        val url = get<GetUrlFromFilterParamsInteractor>().execute(params)
        assertTrue(url, url.startsWith("https://www.vivareal.example/aluguel/imoveis/?"))
        assertTrue(url, url.contains("quartos=3"))
        assertTrue(url, url.contains("precoMaximo=4000"))
        assertTrue(url, url.contains("onde=,São Paulo,Campinas,"))
    }

    @Test
    fun appliedFilterCountCountsGroupsThatAreSet() {
        get<SaveFilterParamsInteractor>().execute(
            FilterParams.Builder("SALE").withBedrooms("2,3").withUsableAreasMin(40).withAmenities(listOf("POOL")).build()
        )
        // Bedrooms, minimum usable area and amenities count as 3, so the SALE business set in the
        // Builder is not counted as an applied filter.
        assertEquals(3, get<GetFilterAppliedCountInteractor>().execute())
    }

    @Test
    fun recentSearchesComeBackNewestFirst() {
        val save = get<SaveRecentSearchItemInteractor>()
        (1..8).forEach { n ->
            save.execute(RecentSearchItem(LocationSuggestionItem(Address(city = "C$n", point = null, number = null), LocationSuggestionType.CITY)))
        }
        val recent = get<GetRecentSearchInteractor>().execute()
        // Eight items are saved but six come back, newest first (C8 down to C3), so the two
        // oldest, C1 and C2, are not returned.
        assertEquals((8 downTo 3).map { "C$it" }, recent.map { it.locationSuggestionItem.address.city })
    }

    @Test
    fun savingAnExistingSearchFailsWithAlreadyExists() = runBlocking {
        // The 409 reaches the caller as SavedSearchAlreadyExistsException, thrown from `first()`
        // on the flow.
        enqueue(409)
        val params = FilterParams.Builder("SALE").withBedrooms("2").build<FilterParams>()
        val error = runCatching { get<SaveSearchInteractor>().execute("Casa", params, "https://x/venda/").first() }.exceptionOrNull()
        assertTrue(error is SavedSearchAlreadyExistsException)
        val body = takeRequest().body.readUtf8()
        // Even though the save fails, the request body still carries the search name and the
        // bedrooms value as a JSON string.
        assertTrue(body, body.contains("\"name\":\"Casa\"") && body.contains("\"bedrooms\":\"2\""))
    }
}
