/*
 * Tests the map tab against a local backend. A camera move searches the visible bounds, the
 * results become markers, a tap on a marker opens a card pager, and the location button walks
 * through the permission flow. Each test must call showMap first: it stores a rental filter,
 * builds the host, commits MainMapFragment and waits until its map manager exists. markers(),
 * moveMapTo and the tap all go through that manager and the Google map. page and listing build the
 * search JSON, so each test controls how many listings come back and where they stand.
 */
package com.project.vivareal.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.R as MaterialR
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.interactor.filters.SaveFilterParamsInteractor
import com.project.vivareal.AppKoinTest
import com.project.vivareal.R
import com.project.vivareal.pojos.Property
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The map tab as the home screen hosts it, against a backend on this machine.
 */
@RunWith(RobolectricTestRunner::class)
class MainMapFragmentTest : AppKoinTest() {

    /**
     * Provides the container the fragment goes into and implements the fragment's listener with
     * no-ops, because these tests only check the fragment's own views and the intents it starts.
     */
    class HostActivity : FragmentActivity(), MainMapFragment.MainMapFragmentListeners {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.main_frame_content })
        }

        override fun onShowPropertyInfoCard() {}
        override fun onHidePropertyInfoCard() {}
        override fun onListClicked() {}
    }

    private lateinit var activity: HostActivity
    private lateinit var fragment: MainMapFragment

    private fun showMap() {
        // the home list's search leaves its filter stored before the map tab opens
        get<SaveFilterParamsInteractor>().execute(FilterParams.Builder("RENTAL").build<FilterParams>())
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        fragment = MainMapFragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.main_frame_content, fragment).commitNow()
        // The map manager appears asynchronously after the commit, so nothing touches it until it
        // is set.
        waitUntil { fragment.mapManager != null }
    }

    /**
     * Each point becomes one listing with the id "l" plus its index, so two points give l0 and l1,
     * and totalCount and the pagination total both equal the number of points.
     */
    private fun page(vararg points: Pair<Double, Double>) =
        """{"search":{"result":{"listings":[${points.mapIndexed { i, p -> listing("l$i", p.first, p.second) }.joinToString(",")}]},
           "totalCount":${points.size}},"page":{"uriPagination":{"page":1,"from":0,"size":35,"total":${points.size}},"link":{}}}"""

    /**
     * Builds a rental apartment at the given coordinates with rooftop precision; its neighborhood
     * and zone are what the card's address line shows later.
     */
    private fun listing(id: String, lat: Double, lon: Double) = """{"account":{},"link":{},"medias":[],"listing":{
        "address":{"precision":"ROOFTOP","point":{"lat":$lat,"lon":$lon},"street":"Rua $id","neighborhood":"Pinheiros","zone":"Zona Oeste"},
        "advertiserContact":{"phones":[]},"advertiserId":"a1","amenities":[],"constructionStatus":"BUILT",
        "contractType":"REAL_ESTATE","createdAt":"2024-01-01","description":"d","displayAddressType":"ALL","externalId":"e1",
        "id":"$id","listingType":"USED","propertyType":"UNIT",
        "pricingInfos":[{"businessType":"RENTAL","price":"2500","rentalInfo":{"period":"MONTHLY"}}],"publicationType":"STANDARD",
        "showPrice":true,"status":"ACTIVE","title":"Apartamento","unitSubTypes":[],"unitTypes":["APARTMENT"],"usableAreas":["70"],
        "usageTypes":["RESIDENTIAL"],"stamps":[]}}"""

    /**
     * The manager's properties are cast to property and marker pairs without a check, so a
     * different element type would only fail once an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun markers() = fragment.mapManager.properties as List<Pair<Property, Marker>>

    /**
     * Moves the camera without animation to zoom 15 on the point, which is the move that starts
     * the viewport search.
     */
    private fun moveMapTo(lat: Double, lon: Double) =
        fragment.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lon), 15f))

    /**
     * Sends a single ACTION_UP at the middle of the map view, which is the camera's target, where
     * the tests place a listing.
     */
    private fun tapMapCenter() {
        val map = activity.findViewById<MapView>(R.id.generic_map_map)!!
        val now = SystemClock.uptimeMillis()
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, map.width / 2f, map.height / 2f, 0))
    }

    @Test
    fun aCameraMoveSearchesTheViewportAndShowsItsListingsAsMarkers() {
        respond("/v2/listings", 200, page(Pair(-23.5667, -46.6880), Pair(-23.5670, -46.6890)))
        showMap()

        moveMapTo(-23.5667, -46.6880)
        // The search answer arrives asynchronously, and waiting for two markers also confirms that
        // both listings were turned into markers.
        waitUntil { markers().size == 2 }

        val bounds = fragment.lastBounds
        // The viewport parameter is the northeast longitude,latitude, then a pipe, then the
        // southwest longitude,latitude, all taken from the fragment's last bounds.
        val viewport = Uri.parse(request("/v2/listings").path).getQueryParameter("viewport")
        assertEquals("${bounds.northeast.longitude},${bounds.northeast.latitude}|${bounds.southwest.longitude},${bounds.southwest.latitude}", viewport)
        // The camera target's latitude lies inside the searched bounds.
        assertTrue(bounds.southwest.latitude < -23.5667 && -23.5667 < bounds.northeast.latitude)
        assertEquals(listOf("l0", "l1"), markers().map { it.first!!.propertyId })
        // Markers keep the order of the answer and sit at each listing's coordinates.
        assertEquals(LatLng(-23.5670, -46.6890), markers()[1].second!!.position)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_icon)!!.visibility)
    }

    @Test
    fun aFailedSearchStopsTheLoadingAndShowsNoMarkers() {
        // A 500 leaves no markers to wait for, so the wait checks both that the request was sent
        // and that loading ended.
        respond("/v2/listings", 500)
        showMap()
        moveMapTo(-23.5667, -46.6880)
        val loading = activity.findViewById<View>(R.id.loading_icon)!!
        waitUntil { requests("/v2/listings").isNotEmpty() && loading.visibility == View.GONE }
        assertTrue(markers().isEmpty())
    }

    @Test
    fun aMarkersCardShowsInThePagerAndItsTapOpensTheListing() {
        // the second listing stands at the camera's center, where the tap lands
        respond("/v2/listings", 200, page(Pair(-23.5640, -46.6860), Pair(-23.5667, -46.6880)))
        showMap()
        moveMapTo(-23.5667, -46.6880)
        waitUntil { markers().size == 2 }

        tapMapCenter()
        val pager = fragment.propertyPager
        waitUntil { pager.visibility == View.VISIBLE && pager.childCount > 0 }
        // The tap hits the second listing, so the pager opens on index 1 and the counter reads "2
        // de 2".
        assertEquals(1, pager.currentPage)
        assertEquals("2 de 2", activity.findViewById<TextView>(R.id.property_x_of_y)!!.text.toString())
        // The pager may keep neighbouring cards attached, so the card is picked by its adapter
        // position, not by its child index.
        val card = (0 until pager.childCount).map { pager.getChildAt(it) }.single { pager.getChildAdapterPosition(it) == 1 }
        // The address line joins the neighborhood and the zone with a space.
        assertEquals("Pinheiros Zona Oeste", card.findViewById<TextView>(R.id.map_property_text_address)!!.text.toString())

        card.performClick()
        val opened = shadowOf(activity).nextStartedActivityForResult
        // The listing screen is started for result with request code 400 and a deep-link URI, and
        // the chosen Property travels inside a bundle extra.
        assertEquals(400, opened.requestCode)
        assertEquals("vivareal://vivareal.com.br/imovel/", opened.intent.dataString)
        @Suppress("DEPRECATION")
        assertEquals("l1", opened.intent.getBundleExtra("extra_bundle")!!.getParcelable<Property>("extra_property")!!.propertyId)

        // back hides the card first
        assertTrue(fragment.onBackPressed())
        assertEquals(View.GONE, pager.visibility)
    }

    @Test
    fun theGpsButtonWithoutPermissionAsksForItAndOnRefusalPointsToTheAppSettings() {
        showMap()
        // Without a granted permission, clicking the GPS menu item makes the fragment request fine
        // location.
        shadowOf(activity).clickMenuItem(R.id.menu_map_fragment_gps)

        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        // The refusal is passed straight to onRequestPermissionsResult, and idling the looper lets
        // the snackbar it posts appear.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(activity.mainLooper).idle()

        // The snackbar's action is found through Material's own view id, and its label is the
        // allow string.
        val action = activity.findViewById<TextView>(MaterialR.id.snackbar_action)!!
        assertEquals(app.getString(R.string.label_allow), action.text.toString())
        action.performClick()
        // Clicking the action opens this app's details page in the system settings, addressed by a
        // package: URI.
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        assertEquals("package:${app.packageName}", settings.intent.dataString)
    }

    @Test
    fun theGpsButtonWithoutPermissionShowsTheUserOnceItIsGranted() {
        showMap()
        // the system answers one request at a time, as Activity takes it: the map's own request
        // as it loads is refused, then the button's request is granted
        fun answer(result: Int) = shadowOf(activity).lastRequestedPermission.let { asked ->
            Activity::class.java.getDeclaredMethod("dispatchRequestPermissionsResult", Int::class.java, Intent::class.java)
                .apply { isAccessible = true }.invoke(activity, asked.requestCode, Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(result)))
        }
        // answer calls Activity's private dispatchRequestPermissionsResult with the names and
        // results packed in an Intent, so the activity hands the result to the fragment that
        // asked.
        answer(PackageManager.PERMISSION_DENIED)
        shadowOf(activity).clickMenuItem(R.id.menu_map_fragment_gps)
        // Robolectric's permission state is granted too, so any check made while handling the
        // answer sees both location permissions.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        answer(PackageManager.PERMISSION_GRANTED)
        // Idling runs whatever the granted answer posted to the main looper.
        shadowOf(activity.mainLooper).idle()

        assertNull(activity.findViewById<TextView>(MaterialR.id.snackbar_action))
        // The map object's myLocationEnabled field is read by reflection to confirm that the
        // location layer was switched on.
        assertTrue(GoogleMap::class.java.getDeclaredField("myLocationEnabled").apply { isAccessible = true }.getBoolean(fragment.googleMap))
    }
}
