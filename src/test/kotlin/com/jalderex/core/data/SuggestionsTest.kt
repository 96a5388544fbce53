/*
 * Checks location suggestions in two forms: the grouped autocomplete search, which is mapped with
 * the glossary, and the v3 suggestion search, which maps category types and metadata. It also
 * checks the local history: items are saved, migrated into the suggestion repository and cleared.
 * The history test is order-dependent, since each migration reads whatever the earlier saves left
 * in storage.
 */
package com.jalderex.core.data

import com.jalderex.core.CoreKoinTest
import com.jalderex.core.data.repository.SuggestionRepository
import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.filters.LocationSuggestionParams
import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import com.jalderex.core.domain.interactor.suggestions.ClearLocationSuggestionsInteractor
import com.jalderex.core.domain.interactor.suggestions.GetLocationSuggestionSavedHistoryInteractor
import com.jalderex.core.domain.interactor.suggestions.GetLocationSuggestionsInteractor
import com.jalderex.core.domain.interactor.suggestions.SaveSuggestedLocationInteractor
import com.jalderex.core.domain.interactor.suggestions.v2.GetSearchLocationSuggestionsInteractor
import com.jalderex.core.domain.interactor.suggestions.v2.MigrateLocationsToSuggestionsInteractor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SuggestionsTest : CoreKoinTest() {

    /**
     * Builds one group's payload: totalCount is the number of locations given, maxScore is fixed
     * at 7.5 and pois is always empty.
     */
    private fun section(vararg location: String) =
        """{"time":1,"maxScore":7.5,"totalCount":${location.size},"result":{"locations":[${location.joinToString(",")}],"pois":[]}}"""

    private fun params() = LocationSuggestionParams.Builder().withBusiness("RENTAL").withText("camp").build<LocationSuggestionParams>()

    @Test
    fun autocompleteGroupsLocationsWithStateNamesFromTheGlossary() {
        // Only the city group has a location; the neighborhood and street groups are empty.
        enqueue(200, """{"city":${section("""{"address":{"city":"Campinas","state":"São Paulo"},"url":"/aluguel/sp/campinas/"}""")},
            "neighborhood":${section()},"street":${section()}}""")
        enqueue(404) // glossary: bundled

        val groups = get<GetLocationSuggestionsInteractor>().execute(params()).blockingGet()

        val request = takeRequest().requestUrl!!
        assertEquals("camp", request.queryParameter("text"))
        assertEquals("RENTAL", request.queryParameter("businessType"))
        assertEquals("VIVAREAL", request.queryParameter("portal"))
        // Four groups come back in this fixed order, including POIS, even though the response has
        // only three top-level keys.
        assertEquals(listOf(LocationSuggestionType.CITY, LocationSuggestionType.NEIGHBORHOOD, LocationSuggestionType.STREET, LocationSuggestionType.POIS), groups.map { it.type })
        val city = groups.first().locations.single()
        // The state acronym "SP" is not in the response; it is found from the state name through
        // the bundled glossary.
        assertEquals("SP", city.address.stateAcronym)
        assertEquals("São Paulo", city.address.state)
        assertEquals("/aluguel/sp/campinas/", city.url)
        // maxScore is copied from the city section.
        assertEquals(7.5, groups.first().maxScore, 0.0)
    }

    @Test
    fun searchSuggestionsMapTypesAndMetadata() = runBlocking {
        enqueue(200, """{"time":3,"totalCount":2,"suggestions":[
            {"category":{"type":"ADDRESS","subType":"NEIGHBORHOOD"},"metadata":{"addressCity":"Campinas","addressPointLat":"-22.9","addressPointLon":"-47.0","business":"SALE"},
             "refId":"r1","title":"Cambuí","subTitle":"Campinas - SP","url":"/venda/sp/campinas/cambui/"},
            {"category":{"type":"CONDOMINIUM","subType":""},"metadata":{},"refId":"r2","title":"Residencial","subTitle":""}]}""")

        val result = get<GetSearchLocationSuggestionsInteractor>().execute(params()).first()

        assertEquals("/v3/suggestions", takeRequest().requestUrl!!.encodedPath)
        assertEquals(2, result.totalCount)
        val (neighborhood, condominium) = result.suggestions
        // ADDRESS categories take their type from subType, while CONDOMINIUM is mapped straight
        // from type.
        assertEquals(LocationSuggestionType.NEIGHBORHOOD, neighborhood.type)
        // "business" is in the response metadata but not in the result, so it is dropped.
        assertEquals(mapOf("addressCity" to "Campinas", "addressPointLat" to "-22.9", "addressPointLon" to "-47.0"), neighborhood.metadata)
        // The point is built from the string lat/lon in the metadata; the condominium has empty
        // metadata, so its point is null.
        assertEquals(-22.9, neighborhood.point!!.lat, 0.0)
        assertEquals(LocationSuggestionType.CONDOMINIUM, condominium.type)
        assertEquals(null, condominium.point)
    }

    @Test
    fun savedHistoryMigratesToSuggestionsKeepingOneUniqueType() {
        val save = get<SaveSuggestedLocationInteractor>()
        save.execute(LocationSuggestionItem(Address(city = "Campinas", state = "São Paulo", stateAcronym = "SP", point = null, number = null), LocationSuggestionType.CITY))
        save.execute(LocationSuggestionItem(Address(city = "Santos", state = "São Paulo", stateAcronym = "SP", point = null, number = null), LocationSuggestionType.CITY))
        // Saved history comes back in save order, oldest first.
        assertEquals(listOf("Campinas", "Santos"), get<GetLocationSuggestionSavedHistoryInteractor>().execute().map { it.address.city })

        get<MigrateLocationsToSuggestionsInteractor>().execute()
        // Each migrated title is "city - state acronym".
        assertEquals(listOf("Campinas - SP", "Santos - SP"), get<SuggestionRepository>().getSuggestions().map { it.title })

        save.execute(LocationSuggestionItem(Address(point = null, number = null), LocationSuggestionType.MY_LOCATION))
        // A custom type gets its title from `titleForCustomTypes`. After this migration only the
        // MY_LOCATION entry is expected, not the two cities migrated earlier.
        get<MigrateLocationsToSuggestionsInteractor>().execute(titleForCustomTypes = mapOf(LocationSuggestionType.MY_LOCATION to "Perto de mim"))
        assertEquals(listOf("Perto de mim"), get<SuggestionRepository>().getSuggestions().map { it.title })

        get<ClearLocationSuggestionsInteractor>().execute()
        // Clearing empties the saved history read back through the history interactor.
        assertTrue(get<GetLocationSuggestionSavedHistoryInteractor>().execute().isEmpty())
    }
}
