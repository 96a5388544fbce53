/*
 * Robolectric tests run on the app's Koin graph through AppKoinTest. The first checks that the
 * registered Gson turns ISO date strings into Date and Calendar and yields null for unreadable
 * text. It then reads listings served by respond through PropertyService on the
 * GLUE_API_REST_ADAPTER adapter and checks the fields derived from them. The second checks the
 * privacy and terms texts built for different login and consent states, and their link spans.
 */
package com.project.vivareal.core

import android.text.style.URLSpan
import com.google.gson.Gson
import com.project.vivareal.AppKoinTest
import com.project.vivareal.core.lgpd.LGPDStringProviderImpl
import com.project.vivareal.core.lgpd.PrivacyTermsTextFactory
import com.project.vivareal.core.net.services.PropertyService
import com.project.vivareal.di.ApplicationModuleImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import retrofit.RestAdapter
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TextsAndJsonTest : AppKoinTest() {

    @Test
    fun datesAndDevelopmentListingsAreReadAsTheAppRegistersItsDeserializers() {
        val gson = get<Gson>()
        // Date and Calendar must give the same instant, in milliseconds.
        assertEquals(1704189600000L, gson.fromJson("\"2024-01-02T10:00:00Z\"", Date::class.java).time)
        assertEquals(1704189600000L, gson.fromJson("\"2024-01-02T10:00:00Z\"", Calendar::class.java).timeInMillis)
        // Unparseable text yields null rather than an exception.
        assertNull(gson.fromJson("\"yesterday\"", Date::class.java))

        // A development with areas 80, 45 and 120, bedrooms 3 and 1, and sale prices 500000, 0 and
        // 300000, plus an active promotion at 240000. It has one child unit and one similarity
        // recommendation.
        respond("/listings/d1", 200, """{"listing":{"id":"d1","title":"Residencial","listingType":"DEVELOPMENT","showPrice":true,
            "usableAreas":[80,45,120],"bedrooms":[3,1],
            "pricingInfos":[{"businessType":"SALE","price":"500000"},{"businessType":"SALE","price":"0"},{"businessType":"SALE","price":"300000"}],
            "promotions":[{"promotionStatus":"ACTIVE","isShowDiscount":true,"promotionId":"7","price":"240000"}]},
            "children":[{"id":"u1","usableAreas":[45],"bedrooms":[1],"showPrice":true,"pricingInfos":[{"price":"1999.99"}]}],
            "recommendations":[{"recommender":"similarity","recommendations":[{"listing":{"listing":{"id":"s1","title":"Casa"}}}]}]}""")

        val property = get<RestAdapter>(named(ApplicationModuleImpl.GLUE_API_REST_ADAPTER)).create(PropertyService::class.java).getProperty("d1")

        // a development shows its ranges and its cheapest positive price
        assertEquals(listOf(45, 120, 1, 3), listOf(property.areaFrom, property.areaTo, property.roomsFrom, property.roomsTo))
        // The zero price is skipped, and the smaller of 500000 and 300000 is the starting price.
        assertEquals(300000.0, property.priceFrom, 0.0)
        // The promotion's 240000 is 60000 below the 300000 starting price, and 60000 / 300000
        // gives 20.
        assertEquals(20.0, property.promotion.discount, 0.0)
        // The child's price "1999.99" is read as the whole number 1999.
        assertEquals(1999, property.developmentUnitGroupList.single().unitTypeResources.single().salePrice)
        // The similar listing comes from the listing nested twice inside the recommendation.
        assertEquals("s1", property.similarListings.single().propertyId)

        // a first price of zero does not hide the positive ones
        respond("/listings/d2", 200, """{"listing":{"id":"d2","listingType":"DEVELOPMENT","showPrice":true,
            "pricingInfos":[{"businessType":"SALE","price":"0"},{"businessType":"SALE","price":"300000"}]}}""")
        assertEquals(300000.0, get<RestAdapter>(named(ApplicationModuleImpl.GLUE_API_REST_ADAPTER)).create(PropertyService::class.java).getProperty("d2").priceFrom, 0.0)

        // a promotion on a listing without a starting price has no discount to show
        respond("/listings/u1", 200, """{"listing":{"id":"u1","listingType":"USED","showPrice":true,
            "pricingInfos":[{"businessType":"SALE","price":"300000"}],"promotions":[{"promotionStatus":"ACTIVE","isShowDiscount":true,"promotionId":"8","price":"240000"}]}}""")
        assertEquals(0.0, get<RestAdapter>(named(ApplicationModuleImpl.GLUE_API_REST_ADAPTER)).create(PropertyService::class.java).getProperty("u1").promotion.discount, 0.0)
    }

    @Test
    fun privacyTermsTextsFollowTheUsersConsent() {
        // Builds a text factory for one combination of logged-in state and consent.
        fun texts(logged: Boolean, consent: Boolean) = PrivacyTermsTextFactory(LGPDStringProviderImpl(app, logged, consent))

        // A logged-in user with consent gets the short disclaimer. A logged-out user with consent
        // also gets the data-sharing clause.
        assertEquals("Ao enviar sua mensagem, você segue de acordo com os Termos de Uso e a Política de Privacidade.",
            texts(logged = true, consent = true).buildPrivacyDisclaimerText().toString())
        assertEquals("Ao enviar sua mensagem, você concorda em compartilhar seus dados com o anunciante e concorda com os Termos de Uso e a Política de Privacidade.",
            texts(logged = false, consent = true).buildPrivacyDisclaimerText().toString())
        val register = texts(logged = false, consent = false).buildRegisterText()
        assertEquals("Ao criar sua conta, você concorda com os Termos de Uso e a Política de Privacidade.", register.toString())
        // The register text carries exactly two URL spans, terms first and privacy second.
        assertEquals(listOf("https://legal.example/v2/terms.html", "https://legal.example/v2/privacy.html"),
            register.getSpans(0, register.length, URLSpan::class.java).map { it.url })
    }
}
