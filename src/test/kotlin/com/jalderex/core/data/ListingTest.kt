/*
 * Checks the listing-side interactors: search by filters, search by page path, facets, the amenity
 * list, favorites and recommendations. Most tests enqueue the search response first and then an
 * error for the glossary, so labels such as amenity names come from the bundled glossary. Where
 * one call makes several requests in an order the test does not fix, a Dispatcher answers by path
 * instead of using queued responses. Several assertions check that the portal, domain header or
 * facets are added to the outgoing request and are not stored in FilterParams.
 */
package com.jalderex.core.data

import com.google.gson.JsonParser
import com.jalderex.core.CoreKoinTest
import com.jalderex.core.data.datasource.cloud.entity.Facet
import com.jalderex.core.data.datasource.cloud.entity.ListingStatus
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.recommendations.RecommendationOptions
import com.jalderex.core.domain.interactor.amenities.AmenitiesInteractor
import com.jalderex.core.domain.interactor.favorite.FavoriteInteractor
import com.jalderex.core.domain.interactor.filters.SaveFilterParamsInteractor
import com.jalderex.core.domain.interactor.listing.GetFacetsInteractor
import com.jalderex.core.domain.interactor.listing.GetListingsByUrlInteractor
import com.jalderex.core.domain.interactor.listing.GetListingsInteractor
import com.jalderex.core.domain.interactor.recommendations.GetRecommendationsInteractor
import com.jalderex.core.domain.repository.favorite.UserInterestRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListingTest : CoreKoinTest() {

    /**
     * Builds a search response. `search.totalCount` equals the number of listings passed in, but
     * the page block says 41 and the test expects 41, so the interactor takes its total from
     * `totalListingCounter`.
     */
    private fun listings(vararg listing: String) =
        """{"search":{"result":{"listings":[${listing.joinToString(",")}]},"totalCount":${listing.size}},
           "page":{"uriPagination":{"page":1,"from":0,"size":35,"total":1,"totalListingCounter":41},"link":{}}}"""

    @Test
    fun listingSearchSendsFiltersAndMapsWithTheGlossary() = runBlocking {
        // The second listing has only an id; it is expected back with status UNPARSED instead of
        // failing the whole search.
        enqueue(200, listings(AccountTest.LISTING, """{"listing":{"id":"broken"}}"""))
        // The 500 on the glossary request makes the labels below ("Piscina", "Mensal", "Destaque")
        // come from the bundled glossary.
        enqueue(500) // glossary: the bundled one is used
        val params = FilterParams.Builder("RENTAL").withBedrooms("2").withSize(35).build<FilterParams>()

        val search = get<GetListingsInteractor>().execute(params).first()

        val request = takeRequest()
        assertEquals("/v2/listings", request.requestUrl!!.encodedPath)
        assertEquals("RENTAL", request.requestUrl!!.queryParameter("business"))
        assertEquals("2", request.requestUrl!!.queryParameter("bedrooms"))
        assertEquals("VIVAREAL", request.requestUrl!!.queryParameter("portal"))
        assertEquals("www.vivareal.example", request.getHeader("x-domain"))
        assertEquals(41, search.totalCount)
        val listing = search.listings.first()
        assertEquals(listOf("Piscina"), listing.amenities!!.map { it.singular })
        assertEquals("Mensal", listing.pricingInfos.single().rentalInfo!!.displayPeriod)
        assertEquals("Destaque", listing.publicationType.second!!.singular)
        assertEquals(listOf("s1"), listing.campaignTrackIds)
        assertEquals(ListingStatus.UNPARSED.status, search.listings[1].status)
        assertTrue(params.toQueryMap()["portal"] == null)
    }

    @Test
    fun pageUrlListingsKeepThePathSegments() = runBlocking {
        enqueue(200, listings(AccountTest.LISTING))
        enqueue(404)

        val search = get<GetListingsByUrlInteractor>().execute("aluguel/sp/campinas", mapOf("quartos" to "2")).first()

        // The page path is kept as given under /v2/page/, and the map passed in becomes the query
        // string.
        assertEquals("/v2/page/aluguel/sp/campinas?quartos=2", takeRequest().path)
        assertEquals("l1", search.listings.single().id)
    }

    @Test
    fun facetsJoinGlossaryLabelsAndCategories() = runBlocking {
        // The facets call also loads the glossary and categories, in no fixed order, so responses
        // are chosen by path. Anything other than the listings search gets a 404, which makes the
        // code fall back to bundled files.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when {
                request.path!!.startsWith("/v2/listings") ->
                    MockResponse().setBody("""{"facets":{"amenities":{"POOL":12,"ELEVATOR":3,"GHOST":1}}}""")
                else -> MockResponse().setResponseCode(404) // glossary and categories: bundled files
            }
        }
        val params = FilterParams.Builder("SALE").build<FilterParams>()

        val facets = get<GetFacetsInteractor>().execute(listOf(Facet.AMENITIES), params, "Outras")

        // The input has three facet keys but the result has two, so "GHOST" is dropped. Each kept
        // facet joins its glossary label with its category.
        assertEquals(listOf("Piscina" to "Lazer", "Elevador" to "Comodidades"), facets.map { it.name to it.category })
        assertEquals(12, facets.first().count)
        // The order of requests is unknown, so the first one taken is set aside and the rest are
        // polled with a one-second timeout until none are left. The set-aside request is appended
        // last and the first listings request found is used.
        val search = server.takeRequest()
        val query = generateSequence { server.takeRequest(1, java.util.concurrent.TimeUnit.SECONDS) }
            .plus(search).first { it.path!!.startsWith("/v2/listings") }.requestUrl!!
        assertEquals("amenities", query.queryParameter("facets"))
        // The facets parameter goes only on the outgoing request and is never written into params.
        assertEquals(null, params.toQueryMap()["facets"])
    }

    @Test
    fun amenityListMarksSavedAndQueryAmenities() = runBlocking {
        // Every request gets a 404, so the amenity list, labels and categories all come from
        // bundled files.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(404)
        }
        get<SaveFilterParamsInteractor>().execute(
            FilterParams.Builder("SALE").withAmenities(listOf("POOL")).withQuery("vista mar").build()
        )

        val amenities = get<AmenitiesInteractor>().execute()

        assertEquals(12, amenities.amenities.size)
        // The saved POOL amenity becomes "Piscina" in "Lazer" and is flagged as a top amenity. The
        // free-text query becomes a selected item in "Outras", is not a top amenity, and is the
        // only one flagged isQuery.
        assertEquals(
            listOf(Triple("Piscina", "Lazer", true), Triple("vista mar", "Outras", false)),
            amenities.selectedAmenities.map { Triple(it.name, it.category, it.isTopAmenity) },
        )
        assertTrue(amenities.selectedAmenities.last().isQuery)
    }

    @Test
    fun favoriteIsSentThenTheCacheRefreshed() = runBlocking {
        // Two responses in order: 201 for adding the favorite, then 200 for the list fetched again
        // after it.
        enqueue(201)
        enqueue(200, """{"items":[{"id":"l1"}]}""")

        get<FavoriteInteractor>().execute("l1")

        val add = takeRequest()
        assertEquals("POST /show/favorites", "${add.method} ${add.path}")
        // Both sides are parsed as JSON before comparing, so key order and whitespace in the sent
        // body do not matter.
        assertEquals(
            JsonParser.parseString("""{"listing":{"id":"l1","category":"PROPERTY"},"source":"vivareal"}"""),
            JsonParser.parseString(add.body.readUtf8()),
        )
        assertEquals("/show/favorites?source=vivareal", takeRequest().path)
        // Reading favorites here does not add a request (the count stays at 2), so the list
        // fetched after the add is what the repository holds.
        assertEquals(1, get<UserInterestRepository>().getFavorites(false).items.size)
        assertEquals(2, server.requestCount)
    }

    @Test
    fun recommendationsAddThePortalAndDomain() {
        // Each score embeds a full listing, and the 404 after it serves the glossary request from
        // the bundled file.
        enqueue(200, """{"recommendations":[{"recommender":"similar","description":"d","version":"1",
            "scores":[{"id":"l1","score":0.9,"listing":${AccountTest.LISTING}}]}]}""")
        enqueue(404)
        val options = RecommendationOptions.Builder().withListing("l1").withQuantity(5).build()

        val recommenders = get<GetRecommendationsInteractor>().executeLegacy(options).blockingGet()

        val request = takeRequest()
        assertEquals("VIVAREAL", request.requestUrl!!.queryParameter("portal"))
        assertEquals("l1", request.requestUrl!!.queryParameter("listing"))
        assertEquals("www.vivareal.example", request.getHeader("X-DOMAIN"))
        // Each recommender's scores become properties, here one with id "l1".
        assertEquals("l1", recommenders.single().properties.single().id)
    }
}
