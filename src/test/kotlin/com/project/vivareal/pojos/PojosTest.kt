/*
 * Checks small behaviours of the app's plain data classes. Robolectric runs the tests so that
 * Parcel and the context-based names work on the JVM. The two POI tests share parcelled, which
 * writes a UserPOI into one parcel, rewinds it and reads a new object back, so each later
 * assertion sees only what survives the parcel.
 */
package com.project.vivareal.pojos

import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.gson.Gson
import com.project.vivareal.core.enums.PlaceTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PojosTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    private fun parcelled(poi: UserPOI): UserPOI {
        val parcel = Parcel.obtain()
        poi.writeToParcel(parcel, 0)
        // Writing leaves the position at the end of the data; without rewinding, createFromParcel
        // would read from there instead of from the first field.
        parcel.setDataPosition(0)
        // The parcel goes back to the pool only after the copy is read, since also runs after
        // createFromParcel returns.
        return UserPOI.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun suggestionGroupsAreNamedByTheirCode() {
        val group = SearchLocationList().apply { group = "NBH" }
        assertEquals("Bairro", group.getGroupName(context))
        assertEquals("bairros", group.getGroupNamePlural(context))
        group.group = "XYZ"
        assertEquals("Local", group.getGroupName(context))
    }

    @Test
    fun nearbyPlaceBecomesPoiAndSurvivesParcel() {
        val place = Gson().fromJson(
            """{"name":"Escola","category":"SCHOOL","latitude":-23.5,"longitude":-46.6}""",
            ColumbusPlace::class.java
        )
        val poi = parcelled(UserPOI(place))
        assertEquals("Escola", poi.placeId)
        assertEquals(PlaceTypeEnum.OTHER, poi.placeType)
        assertEquals(-46.6, poi.longitude, 0.0)
    }

    @Test
    fun pickedPlaceKeepsItsIdAndANullTypeSurvivesParcel() {
        val poi = UserPOI(Place("p1", null, "Rua A, 1", LatLng(1.0, 2.0)))
        assertNull(poi.name)
        assertEquals("p1", poi.placeId)
        val work = UserPOI().apply { placeType = PlaceTypeEnum.WORK }
        assertEquals(PlaceTypeEnum.WORK, parcelled(work).placeType)
    }

    @Test
    fun paginationCountsAPartialLastPage() {
        // With 71 and 35, two full pages leave one over and the count rounds up to 3; 70 divides
        // into exactly 2; a zero last argument gives null.
        assertEquals(3, Pagination(1, 71, 35).pagesCount)
        assertEquals(2, Pagination(1, 70, 35).pagesCount)
        assertNull(Pagination(1, 70, 0).pagesCount)
        assertEquals(12, PropertyCount(10, 5, 3, 1, 2).totalCount)
    }

    @Test
    fun deepLinkPathNamesItsLastLevel() {
        assertEquals("Moema", DeepLinkedFilter("Brasil>São Paulo>Moema>", null, null).locationName())
        assertNull(DeepLinkedFilter(null, null, null).locationName())
    }

    @Test
    fun reversedStopOrderPutsTheNearestFirst() {
        val stops = listOf(900.0, 300.0, 1200.0).map {
            DistanceBetween("s$it", it, 0.0, 0.0, PublicTransport.Type.SUBWAY)
        }
        // b.compareTo(a) reverses the natural order, so 300 coming first means DistanceBetween's
        // own order ranks farther stops first.
        assertEquals(300.0, stops.sortedWith { a, b -> b.compareTo(a) }.first().distance, 0.0)
    }
}
