/*
 * Checks the text a Property builds for listing cards, with Brazilian price formatting (dot
 * thousands, no cents). listing() gives each test a fresh visible sale-and-rent apartment to
 * change. The boolean passed to the price methods picks the sale side when true and rent when
 * false, as the expected values show.
 */
package com.project.vivareal.pojos

import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import com.project.vivareal.core.enums.ListingStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PropertyPriceTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    private fun listing() = Property().apply {
        salePrice = 500000.0
        rentPrice = 2500.0
        rentPeriod = "MONTHLY"
        isPriceVisible = true
        propertyTypeName = "Apartamento"
        neighborhoodName = "Moema"
        cityName = "São Paulo"
    }

    @Test
    fun cardShowsThePriceOfTheSearchedBusiness() {
        val property = listing()
        assertEquals("R$ 500.000", property.getPriceText(context, true))
        assertEquals("R$ 2.500", property.getPriceText(context, false))
        // The rent period is shown only when the card shows the rent price.
        assertTrue(property.isRentPeriodVisible(false))
        assertFalse(property.isRentPeriodVisible(true))
        assertEquals("Apartamento em Moema, São Paulo", property.getMainTitle(context))
    }

    @Test
    fun hiddenOrMissingPriceIsOnRequestAndDevelopmentsStartFrom() {
        val hidden = listing().apply { isPriceVisible = false }
        assertEquals("Preço sob consulta", hidden.getPriceText(context, true))
        val rentOnly = Property().apply { rentPrice = 1800.0; isPriceVisible = true }
        // With no sale price, asking for the sale value still gives the rent price.
        assertEquals(1800.0, rentOnly.getDoublePriceValue(true), 0.0)
        val development = Property().apply {
            // The sale price of 1 is there to show that a development unit's priceFrom wins over
            // it.
            isDevelopmentUnit = true; isPriceVisible = true; priceFrom = 300000.0; salePrice = 1.0
            roomsFrom = 3; roomsTo = 1; projectName = "Residencial Sol"
        }
        assertEquals("A partir de R$ 300.000", development.getPriceText(context, true))
        // Rooms given high-to-low still read low first.
        assertEquals("1 - 3", development.roomsText)
        assertEquals("Residencial Sol", development.getDevelopmentMainTitle(context))
    }

    @Test
    fun listingSurvivesParcelAndInactiveOneCountsAsDeleted() {
        val property = listing().apply {
            images = arrayOf("a.jpg", "b.jpg")
            listingStatus = ListingStatus.INACTIVE
            similarListings = listOf(Property().apply { propertyId = "2" })
            condominiumPrice = "750.5"
        }
        val parcel = Parcel.obtain()
        property.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val copy = Property.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(2, copy.numImages)
        assertTrue(copy.isDeleted)
        assertEquals("2", copy.similarListings[0].propertyId)
        // 750.5 gives 750, so the half is not rounded up.
        assertEquals(750, copy.condominiumPriceInteger)
        // A fresh Property with no status is not deleted; only the parcelled INACTIVE copy is.
        assertFalse(Property().isDeleted)
    }
}
