/*
 * Checks FilterParams without a server: how the Builder turns into the search query map, copying
 * through the Builder, a round trip through Parcel, suggestion pruning, the address query
 * parameter and URL flags. Robolectric supplies a working android.os.Parcel.
 */
package com.jalderex.core.domain

import android.os.Parcel
import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.FilterRule
import com.jalderex.core.domain.entity.filters.FilterUrl
import com.jalderex.core.domain.entity.filters.Suggestion
import com.jalderex.core.domain.entity.filters.extensions.buildAddressQueryParam
import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.listing.Point
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FilterParamsTest {

    private val address = Address(state = "São Paulo", city = "Campinas", neighborhood = "Cambuí",
        locationId = "BR>SP>Campinas", point = Point(-22.9, -47.0), number = null)

    private fun filled(): FilterParams = FilterParams.Builder("RENTAL")
        .withPriceMin(1000)
        .withPriceMax(0)
        .withBedrooms("2")
        .withAddresses(listOf(address))
        .withFilterRules(listOf(FilterRule(unitType = "APARTMENT", unitTypeV3 = "APARTMENT"),
            FilterRule(unitType = "HOME", unitTypeV3 = "HOME")))
        .orderBy(FilterParams.OrderType.PRICE, FilterParams.OrderMethod.ASC)
        .build()

    @Test
    fun filledBuilderGivesTheSearchQueryMap() {
        val query = filled().toQueryMap()
        assertEquals("RENTAL", query["business"])
        assertEquals("1000", query["priceMin"])
        assertFalse(query.containsKey("priceMax"))
        assertEquals("2", query["bedrooms"])
        assertEquals("São Paulo", query["addressState"])
        assertEquals("Campinas", query["addressCity"])
        assertEquals("-22.9", query["addressPointLat"])
        // Unit types from the rules are joined with commas in the order the rules were given.
        assertEquals("APARTMENT,HOME", query["unitTypes"])
        // The sort value combines the price field, the order method and a filter on the business
        // type.
        assertEquals("pricingInfos.price+ASC+sortFilter:pricingInfos.businessType='RENTAL'", query["sort"])
    }

    @Test
    fun builderFromParamsLeavesTheGivenParamsUntouched() {
        val original = filled()
        // The copy gets a page and deduplication, while the original stays unchanged; its query
        // map has no "page" or "__zt" key.
        val copy = FilterParams.Builder(original).withDeduplication().withPage(3).build<FilterParams>()
        assertEquals("3", copy.toQueryMap()["page"])
        assertFalse(original.toQueryMap().containsKey("page"))
        assertFalse(original.toQueryMap().containsKey("__zt"))
    }

    @Test
    fun parcelKeepsValuesRulesAndSuggestions() {
        val suggestion = Suggestion(LocationSuggestionType.CITY, mapOf("addressCity" to "Campinas"), "id",
            "SP", "Campinas - SP", Point(1.0, 2.0))
        val params = FilterParams.Builder(filled()).withSuggestions(listOf(suggestion)).build<FilterParams>()
        val parcel = Parcel.obtain()
        params.writeToParcel(parcel, 0)
        // Rewinding to position 0 is needed before reading; otherwise createFromParcel would start
        // reading at the end of the data.
        parcel.setDataPosition(0)
        val restored = FilterParams.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(params.toQueryMap(), restored.toQueryMap())
        assertEquals(params.filterRules, restored.filterRules)
        assertEquals(listOf(suggestion), restored.suggestions)
        assertEquals("RENTAL", restored.business)
    }

    @Test
    fun mapSuggestionLastKeepsOnlyMapEntriesWithPointAndRadius() {
        val city = Suggestion(LocationSuggestionType.CITY, mapOf("addressCity" to "Campinas"), "1", "", "")
        val map = Suggestion(LocationSuggestionType.MAP, emptyMap(), "2", "", "", Point(1.5, 2.5))
        val query = FilterParams.Builder().withSuggestions(listOf(city, map)).build<FilterParams>()
        // When a MAP suggestion comes last, only MAP entries survive, so the city suggestion is
        // dropped along with its addressCity.
        assertEquals(listOf(map), query.suggestions)
        // The MAP suggestion has a point and no radius of its own, and the query gets "1km".
        assertEquals("1km", query.toQueryMap()["radius"])
        assertFalse(query.toQueryMap().containsKey("addressCity"))
    }

    @Test
    fun addressQueryParamToleratesShorterLists() {
        val params = FilterParams.Builder().withAddressState("SP,RJ").withAddressCity("Campinas").build<FilterParams>()
        // Two states and one city give two addresses; each is written as a fixed-width comma list,
        // the lists are joined by ";", and the second city slot is empty.
        assertEquals(",SP,Campinas,,,,,,,,,;,RJ,,,,,,,,,,", params.buildAddressQueryParam())
        assertEquals(2, params.filterParamsAddresses!!.size)
    }

    @Test
    fun urlFlagsReadFalseAsFalse() {
        // The string "false" is read as false, not as "present means true".
        assertFalse(FilterUrl.buildFilterUrl("/venda/", mapOf("hasVirtualTour" to "false")).hasVirtualTour)
        assertTrue(FilterUrl.buildFilterUrl("/aluguel/", mapOf("hasVirtualTour" to "true")).hasVirtualTour)
    }
}
