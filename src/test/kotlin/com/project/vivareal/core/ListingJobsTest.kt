/*
 * Runs the listing loaders against stubbed endpoints and checks the Property objects and events
 * they produce. Saved and contacted listings come from JobManager jobs, details from
 * PropertyDetailsTask, similar listings from SimilarListRepository, deep links from
 * LocationsRequester, and discover lists and mortgage simulations from Koin-provided components.
 * Most results arrive asynchronously as posted events or callbacks, so each test waits for them
 * before asserting; ordering matters where one load feeds another, since contacted listings and
 * details take their saved state from the favorites loaded first. The last tests also inspect the
 * request sent, to check its query parameters or body.
 */
package com.project.vivareal.core

import android.os.Bundle
import com.path.android.jobqueue.JobManager
import com.project.vivareal.AppKoinTest
import com.project.vivareal.core.common.events.ContactedPropertiesLoadedEvent
import com.project.vivareal.core.common.events.DeepLinkedFilterErrorEvent
import com.project.vivareal.core.common.events.SavedPropertiesLoadedEvent
import com.project.vivareal.core.common.events.SimilarListingsLoadedEvent
import com.project.vivareal.core.jobs.LoadContactedPropertiesJob
import com.project.vivareal.core.jobs.LoadSavedPropertiesJob
import com.project.vivareal.core.net.services.LocationsRequester
import com.project.vivareal.core.tasks.PropertyDetailsTask
import com.project.vivareal.core.tasks.SimilarListRepository
import com.project.vivareal.core.tasks.SimilarListTask
import com.project.vivareal.pojos.DeepLinkedFilter
import com.project.vivareal.pojos.Property
import com.project.vivareal.propertyDetails.viewmodel.data.MortgageRepository
import com.project.vivareal.propertyDetails.viewmodel.model.SimulationParams
import com.project.vivareal.recommendations.domain.DiscoverInteractor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit.RetrofitError

@RunWith(RobolectricTestRunner::class)
class ListingJobsTest : AppKoinTest() {

    @Test
    fun savedAndContactedListingsAreLoadedAndMerged() {
        // The same listing is both a favorite and an interest, so it shows up in both lists.
        respond("/favorites", 200, """{"items":[{"listing":$GLUE_LISTING,"createdAt":"2024-01-02T10:00:00Z"}]}""")
        respond("/user-interests", 200, """{"items":[{"listing":$GLUE_LISTING,"createdAt":"2024-01-03T10:00:00Z","traceId":"t1"}]}""")

        // Saved listings are loaded and awaited before the contacted job runs, so the contacted
        // listing can be marked as saved too.
        get<JobManager>().addJob(LoadSavedPropertiesJob())
        waitUntil { event<SavedPropertiesLoadedEvent>() != null }
        get<JobManager>().addJob(LoadContactedPropertiesJob())
        waitUntil { event<ContactedPropertiesLoadedEvent>() != null }

        val saved = event<SavedPropertiesLoadedEvent>()!!.properties.single()
        assertTrue(saved.isSaved)
        // savedDate is the favorite's createdAt in epoch milliseconds; contactDate below is the
        // same for the interest.
        assertEquals(1704189600000L, saved.savedDate)
        val contacted = event<ContactedPropertiesLoadedEvent>()!!.properties.single()
        assertTrue(contacted.isContacted && contacted.isSaved)
        // The interest's traceId becomes the lead id.
        assertEquals("t1", contacted.leadId)
        assertEquals(1704276000000L, contacted.contactDate)
    }

    @Test
    fun listingDetailsComeFromTheGlueApiWithTheLocalSavedState() {
        respond("/favorites", 200, """{"items":[{"listing":$GLUE_LISTING,"createdAt":"2024-01-02T10:00:00Z"}]}""")
        get<JobManager>().addJob(LoadSavedPropertiesJob())
        waitUntil { event<SavedPropertiesLoadedEvent>() != null }
        // Queued only after the favorites load, so the details request is the one that gets this
        // response.
        respond("/listings/l1", 200, GLUE_LISTING)

        var loaded: Property? = null
        PropertyDetailsTask().execute(Property().apply { propertyId = "l1" }, object : PropertyDetailsTask.LoadPropertyDetailsListener {
            override fun onDetailsLoad(property: Property) { loaded = property }
            // A failed request rethrows on the callback thread, and loaded never being set ends in
            // waitUntil's timeout.
            override fun onError(retrofitError: RetrofitError) = throw retrofitError
        })
        waitUntil { loaded != null }

        loaded!!.run {
            assertTrue(isSaved)
            // sale and rent offers make a sale-and-rent listing; the amenities the app has no label for become one "Outros"
            assertEquals("VENTA_RENTA", businessId)
            assertEquals(500000.0, salePrice, 0.0)
            assertEquals("Mensal", rentPeriod)
            assertEquals(listOf("Piscina", "Academia", "Outros"), additionalFeatures)
            // The full state name is shortened to its abbreviation.
            assertEquals("SP", stateName)
            // The site URL is the listing's link href on the site host.
            assertEquals("http://www.listings.example/imovel/l1", siteUrl)
            // The image template's action and size placeholders are filled with the fit-in action
            // and an 870x653 size.
            assertArrayEquals(arrayOf("https://img.example/fit-in/870x653/1.jpg"), images)
            // Of the two phones, the eleven-digit one is expected as the cell number.
            assertEquals("11999998888", contactCellPhoneNumber)
        }
    }

    @Test
    fun similarListingsArePostedWithTheirRecommenders() {
        respond("/show/v2/recommendations", 200, """{"recommendations":[{"recommender":"similar","description":"d","version":"1",
            "scores":[{"id":"s1","score":0.9,"listing":$DOMAIN_LISTING}]}]}""")

        // The PDP source is expected to go out as source=DETAIL.
        get<SimilarListRepository>().loadSimilarList(null, Property().apply { propertyId = "l1" }, SimilarListTask.SIMILAR_SOURCE_PDP)
        waitUntil { event<SimilarListingsLoadedEvent>() != null }

        val event = event<SimilarListingsLoadedEvent>()!!
        assertEquals("l1", event.property.propertyId)
        // The response's recommender types travel with the event alongside the listings.
        assertEquals(listOf("similar"), event.recommenders.map { it.type })
        event.similarProperties.single().run {
            assertEquals("s1", propertyId)
            assertEquals("Apartamento", propertyTypeName)
            // The listing's rental price with a MONTHLY period becomes rentPrice.
            assertEquals(2500.0, rentPrice, 0.0)
        }
        val query = request("/show/v2/recommendations").requestUrl!!
        assertEquals("l1", query.queryParameter("listing"))
        assertEquals("DETAIL", query.queryParameter("source"))
    }

    @Test
    fun deepLinkedLocationsBecomeStickyFilters() {
        respond("/api/1.0/deeplink/sale/sp/sao-paulo/moema", 200, """{"locationId":"BR>Sao Paulo>Moema","latitude":-23.6,"longitude":-46.66}""")
        // Bundle keys are used exactly as LocationsRequester reads them.
        fun resolve(path: String) = LocationsRequester().request(Bundle().apply {
            putString("location_path", path); putString("operation_type", "sale"); putString("bussiness_type", "sale"); putInt("rooms_rom", 2)
        })

        resolve("sp/sao-paulo/moema")
        waitUntil { event<DeepLinkedFilter>() != null }
        assertEquals("BR>Sao Paulo>Moema", event<DeepLinkedFilter>()!!.locationId)
        // The request is matched by its path prefix; the business type goes out as a query
        // parameter.
        assertEquals("sale", request("/api/1.0/deeplink/").requestUrl!!.queryParameter("business"))

        // a path that already names the location is not asked to the server
        resolve("BR>Sao Paulo>Pinheiros")
        assertEquals("BR>Sao Paulo>Pinheiros", event<DeepLinkedFilter>()!!.locationId)
        // An empty path resolves to no location and posts the error event instead.
        resolve("")
        assertTrue(event<DeepLinkedFilterErrorEvent>() != null)
    }

    @Test
    fun discoverListsAreReadFromTheRecommendationsApi() {
        respond("/v1/recommendations", 200, """[{"recommender":"discover","description":"Perto de você","version":"2",
            "recommendations":[{"listing":{"propertyId":"d1","salePrice":300000.0,
            "developmentInformation":{"projectName":"Residencial","discountName":"Blackfriday 2024","discountValue":0.2}}}]}]""")

        // blockingGet waits for the Single, so no polling is needed here.
        val lists = get<DiscoverInteractor>().execute(listOf(-23.5, -46.6), "user-1").blockingGet()

        val property = lists.single().properties.single()
        assertEquals("Residencial", property.projectName)
        // The development's discount name is turned into a display name.
        assertEquals("Black Friday", property.promotion.promotionName)
        // The discount value is a fraction off the sale price: 300000 × (1 − 0.2) = 240000.
        assertEquals(240000.0, property.promotion.promotionPrice, 0.001)
        // The coordinate list is joined as latitude,longitude in one parameter.
        assertEquals("-23.5,-46.6", request("/v1/recommendations").requestUrl!!.queryParameter("location"))
    }

    @Test
    fun mortgageSimulationAnswersTheInstallments() {
        respond("/simulations", 200, """{"installments":[3500.5,1200.0]}""")

        // test() subscribes a TestObserver; the result arrives later, so the wait below polls its
        // values.
        val simulation = get<MortgageRepository>().getSimulationResult(SimulationParams(360, 0.09f, 400000f)).test()
        waitUntil { simulation.values().isNotEmpty() }

        assertEquals(listOf(3500.5f, 1200.0f), simulation.values().single().installments)
        // The simulation params are serialized as installments, interestRate and mortgage.
        assertEquals("""{"installments":360,"interestRate":0.09,"mortgage":400000.0}""", request("/simulations").body.readUtf8())
    }

    companion object {
        /**
         * A listing in the shape the favorites, user-interests and listing-details endpoints
         * return, with sale and rental prices, three amenities, a templated image and two phones.
         */
        const val GLUE_LISTING = """{"url":{"link":{"href":"/imovel/l1"}},
            "listing":{"id":"l1","title":"Apartamento","listingType":"USED","listingStatus":"ACTIVE","displayAddress":"ALL",
            "showPrice":true,"amenities":["POOL","SAUNA","GYM"],"usableAreas":[70],"bedrooms":[2],"bathrooms":[1],"parkingSpaces":[1],
            "pricingInfos":[{"businessType":"SALE","price":"500000","yearlyIptu":"1200"},
              {"businessType":"RENTAL","price":"2500","period":{"description":"Mensal"}}],
            "unitTypes":[{"description":"Apartamento","propertyTypeId":"APARTMENT"}],
            "address":{"city":"São Paulo","state":"São Paulo","neighborhood":"Moema",
              "geoLocation":{"precision":"ROOFTOP","location":{"lat":-23.6,"lon":-46.66}}},
            "images":["https://img.example/{action}/{width}x{height}/1.jpg"],"contact":{"phones":["1133334444","11999998888"]}},
            "publisher":{"id":"a1","name":"Imob"}}"""
        /**
         * A listing in the shape the recommendations endpoint returns, with one monthly rental
         * price and an amenity value outside the known set.
         */
        const val DOMAIN_LISTING = """{"account":{},"link":{},"medias":[],"listing":{"advertiserContact":{"phones":["1133334444"]},"advertiserId":"a1",
            "amenities":["POOL","UNKNOWN"],"constructionStatus":"BUILT","contractType":"REAL_ESTATE","createdAt":"2024-01-01",
            "description":"d","displayAddressType":"ALL","externalId":"e1","id":"s1","listingType":"USED",
            "pricingInfos":[{"businessType":"RENTAL","price":"2500","rentalInfo":{"period":"MONTHLY"}}],"propertyType":"UNIT",
            "publicationType":"PREMIUM","showPrice":true,"status":"ACTIVE","title":"Apartamento","unitSubTypes":[],
            "unitTypes":["APARTMENT"],"usableAreas":["70"],"usageTypes":["RESIDENTIAL"],"stamps":["s1"]}}"""
    }
}
