/*
 * Drives the screens a listing leads to, each started from an intent that a Navigation builder or
 * the test itself makes, and checks what each screen shows, stores, logs or requests. Each test
 * calls respond with a path, a status and a body before the screen asks for that path, and reads
 * back with request what the screen sent. The shared property, l1, is both the listing handed to
 * the screens and the map's centre. listing builds backend JSON for any further listing id. The
 * helpers wait for dialogs and list rows, since both appear only after the main looper has run.
 */
package com.project.vivareal.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.interactor.listing.GetListingsInteractor
import com.jalderex.scheduler.Scheduler
import com.jalderex.scheduler.features.schedule.ui.ScheduleFragment
import com.project.vivareal.AppKoinTest
import com.project.vivareal.R
import com.project.vivareal.core.adapters.PropertyListAdapter
import com.project.vivareal.core.common.Navigation
import com.project.vivareal.core.data.PoiRepository
import com.project.vivareal.core.npv.ListingPropertyMapper
import com.project.vivareal.core.ui.activities.PromotionPropertyListActivity
import com.project.vivareal.core.ui.activities.ReportActivity
import com.project.vivareal.core.ui.holders.PropertyItemHolder
import com.project.vivareal.core.ui.views.PropertyCardView
import com.project.vivareal.pojos.Property
import com.project.vivareal.login.LoginViewModel
import com.project.vivareal.propertyDetails.AppointmentActivity
import com.project.vivareal.similarProperties.SimilarPropertiesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * The screens the listing page opens: the listing map with its places, the report, the visit
 * scheduler, the promotion list and the similar-listings game, each through the intent its caller builds.
 */
@RunWith(RobolectricTestRunner::class)
class ListingSideScreensTest : AppKoinTest() {

    /**
     * The listing the map, report and promotion code receive. Its id l1 is what the report log is
     * checked for, and its longitude, -46.6880, is the baseline the saved place is compared
     * against.
     */
    private val property = Property().apply {
        propertyId = "l1"; latitude = -23.5667; longitude = -46.6880; address = "Rua Fradique Coutinho"
    }

    /**
     * Backend JSON for one active monthly rental apartment priced 2500, where id is the only field
     * that varies, so the promotion and similar-game tests can tell listings apart by id alone.
     */
    private fun listing(id: String) = """{"account":{},"link":{},"medias":[],"listing":{"advertiserContact":{"phones":["11 3000-0101"]},"advertiserId":"a1",
        "amenities":[],"constructionStatus":"BUILT","contractType":"REAL_ESTATE","createdAt":"2024-01-01","description":"d",
        "displayAddressType":"ALL","externalId":"e1","id":"$id","listingType":"USED","propertyType":"UNIT",
        "pricingInfos":[{"businessType":"RENTAL","price":"2500","rentalInfo":{"period":"MONTHLY"}}],"publicationType":"STANDARD",
        "showPrice":true,"status":"ACTIVE","title":"Apartamento","unitSubTypes":[],"unitTypes":["APARTMENT"],"usableAreas":["70"],
        "usageTypes":["RESIDENTIAL"],"stamps":[]}}"""

    /** Starts the activity the package manager resolves the intent to, as startActivity would. */
    private fun <T : AppCompatActivity> open(intent: Intent, type: Class<T>): T {
        // Fails before anything starts if the manifest resolves the intent to another activity, so
        // a wrong target in a Navigation builder shows up here rather than as an odd screen; the
        // !! turns an unresolvable intent into a NullPointerException.
        assertEquals(type.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // setup() runs create through resume and makes the window visible, which the promotion
        // test must avoid, so that test does not use this helper.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun AppCompatActivity.dialog(tag: String): AlertDialog {
        // The dialog is shown through a DialogFragment transaction, so its tag appears only once
        // the main looper has run; the cast below fails if the fragment's dialog is not an
        // AlertDialog.
        waitUntil { supportFragmentManager.findFragmentByTag(tag) != null }
        return (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
    }

    /**
     * Searches only the rows the RecyclerView has attached as children, so a row that is not laid
     * out returns null, which the callers read as not offered.
     */
    private fun RecyclerView.rowNamed(name: String): View? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.poi_name_textview)?.text == name }

    @Test
    fun aPlaceTappedOnTheListingMapIsNamedListedWithItsDistanceAndKept() {
        // The map is opened centred on the listing's own position, which is what makes a tap right
        // of the centre land east of the listing.
        val map = open(Navigation.navPropertyMap(property, LatLng(-23.5667, -46.6880)), PropertyDetailsMapActivity::class.java)
        val mapView = map.findViewById<MapView>(R.id.property_map)!!
        val places = map.findViewById<RecyclerView>(R.id.poi_recyclerview)!!
        // the saved places' tab offers to add a home, a work place or another place
        map.findViewById<LinearLayout>(R.id.horizontal_categories)!!.getChildAt(0).performClick()
        // The places list fills only after the tab's click is processed, so the home row is
        // awaited before its action button is pressed to start placing a home.
        waitUntil { places.rowNamed(app.getString(R.string.poi_type_home)) != null }
        places.rowNamed(app.getString(R.string.poi_type_home))!!.findViewById<View>(R.id.action_button)!!.performClick()

        // a tap east of the listing's position
        fun tap(action: Int) = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, mapView.width / 2f + 200, mapView.height / 2f, 0)
        // A press and a release at the same point, 200 pixels right of the map view's centre, with
        // no movement between them, so the map view reads them as a tap and asks for a name.
        mapView.dispatchTouchEvent(tap(MotionEvent.ACTION_DOWN))
        mapView.dispatchTouchEvent(tap(MotionEvent.ACTION_UP))
        val naming = map.dialog("confirm_poi_name")
        naming.findViewById<EditText>(R.id.poi_name)!!.setText("Minha casa")
        // Confirming the dialog stores the place and adds its row; the name typed above is what
        // the row and the repository are then searched for.
        naming.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitUntil { places.rowNamed("Minha casa") != null }
        val row = places.rowNamed("Minha casa")!!
        // A tap 200 pixels from the listing must give a non-zero distance, and the unit must be
        // either m or km.
        assertNotEquals("0", row.findViewById<TextView>(R.id.distance_textview)!!.text.toString())
        assertTrue(row.findViewById<TextView>(R.id.unit_textview)!!.text.toString() in listOf("m", "km"))
        // single() also proves that exactly one place was stored, and the longitude check ties the
        // stored point to the tap east of the listing rather than to the centre.
        val kept = get<PoiRepository>().list().single()
        assertEquals("Minha casa", kept.name)
        assertTrue(kept.longitude > property.longitude)
        // the home is taken: it is no longer offered
        assertEquals(null, places.rowNamed(app.getString(R.string.poi_type_home)))
    }

    @Test
    fun aOneLetterPlaceNameIsRefused() {
        // No position is passed here; only the name rule is tested, so where the tap at (10, 10)
        // lands on the map is never checked.
        val map = open(Navigation.navPropertyMap(property, null), PropertyDetailsMapActivity::class.java)
        map.findViewById<LinearLayout>(R.id.horizontal_categories)!!.getChildAt(0).performClick()
        val places = map.findViewById<RecyclerView>(R.id.poi_recyclerview)!!
        waitUntil { places.rowNamed(app.getString(R.string.poi_type_other)) != null }
        places.rowNamed(app.getString(R.string.poi_type_other))!!.findViewById<View>(R.id.action_button)!!.performClick()
        val mapView = map.findViewById<MapView>(R.id.property_map)!!
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // Down and up at the same point, both with event times of 0, which is enough for the
            // map view to treat them as a tap.
            mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 10f, 10f, 0))
        }

        val naming = map.dialog("confirm_poi_name")
        val name = naming.findViewById<EditText>(R.id.poi_name)!!
        name.setText("C")
        naming.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The error is set on the field itself, so the test waits for EditText.error; "C" has a
        // single letter, which the screen refuses with error_invalid_name.
        waitUntil { name.error != null }
        assertEquals(app.getString(R.string.error_invalid_name), name.error.toString())
        // A refused name stores nothing, so the repository stays empty.
        assertTrue(get<PoiRepository>().list().isEmpty())
    }

    @Test
    fun aReportIsSentWithTheChosenProblem() {
        // Built directly, with the listing as extra_property, and without the manifest check that
        // open() makes.
        val report = Robolectric.buildActivity(ReportActivity::class.java,
            Intent(app, ReportActivity::class.java).putExtra("extra_property", property)).setup().get()
        val send = report.findViewById<Button>(R.id.btn_send_report)!!
        val problems = report.findViewById<Spinner>(R.id.spinner_report_problem)!!
        // The problem spinner gets its adapter only after setup returns, and a selection made
        // before then would be lost.
        waitUntil { problems.adapter != null }
        // Entry 2 is a real problem, so sending becomes possible; switching to 0 and back proves
        // the button follows the choice both ways.
        problems.setSelection(2)
        waitUntil { send.isEnabled }
        // the first entry only asks for a problem
        problems.setSelection(0)
        waitUntil { !send.isEnabled }
        problems.setSelection(2)
        waitUntil { send.isEnabled }
        // The free-text description goes with the report, but the log line below is not checked
        // for it.
        report.findViewById<EditText>(R.id.et_report_offer)!!.setText("fotos de outro imóvel")
        send.performClick()

        // The report is observed as a line logged under the Crashlytics tag whose message starts
        // with E/SendReportOffer: . last picks the newest such line and throws if none was logged.
        val sent = ShadowLog.getLogsForTag("Crashlytics").map { it.msg }.last { it.startsWith("E/SendReportOffer: ") }
        // The line must name the listing l1 and the text at index 2 of problems_array, the entry
        // chosen on the spinner; the line itself serves as the failure message.
        assertTrue(sent, sent.contains("l1") && sent.contains(app.resources.getStringArray(R.array.problems_array)[2]))
        // Sending closes the report screen.
        assertTrue(report.isFinishing)
    }

    @Test
    fun schedulingOpensTheSchedulerWithTheUserAndTheListing() {
        // The scheduler reads the signed-in user, so the test first logs in through the view
        // model, with a token and a profile whose uuid is u-1.
        respond("/oauth/token", 200, """{"access_token":"a1","refresh_token":"r1","expires_in":3600}""")
        respond("/v1/accounts/me", 200, """{"uuid":"u-1","name":"Ana Lima","emails":[{"email":"ana@example.com"}],"privacyTermsOptIns":{"v2":true}}""")
        get<LoginViewModel>().loginWithEmail("ana@example.com", "secret123")
        waitUntil { app.userController.isUserLogged }
        // An empty list of slots is enough, since only the path of the request is checked.
        respond("/appointment/slots/listing/", 200, "[]")
        // the program's setting (koin.properties), then this test's server
        assertEquals("http://localhost:8080/", Scheduler.baseUrl)
        // This is set after the assert, so the default check above sees the program's value; the
        // screen started below reads this global.
        Scheduler.baseUrl = server.url("/").toString()
        // the listing page hands the listing over before it starts the screen
        Scheduler.setListing("l1", "a1")

        // Started without extras: the listing reaches the screen only through setListing above.
        val screen = Robolectric.buildActivity(AppointmentActivity::class.java, Intent(app, AppointmentActivity::class.java)).setup().get()

        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.schedulerViewGroup) is ScheduleFragment)
        // The scheduler's user id matches the uuid of the logged-in profile.
        assertEquals("u-1", Scheduler.getUser().id)
        // The screen asked for the slots of l1, the listing given to setListing.
        request("/appointment/slots/listing/l1")
    }

    @Test
    fun thePromotionListShowsTheListingsFromTheBackend() {
        // Two listings, l7 and l8, in the search-result shape the interactor parses.
        respond("/v2/listings", 200, """{"search":{"result":{"listings":[${listing("l7")},${listing("l8")}]},"totalCount":2},
            "page":{"uriPagination":{"page":1,"from":0,"size":35,"total":2,"totalListingCounter":2},"link":{}}}""")
        // blockingGet waits for the interactor's call, so the mapped listings exist before the
        // intent is built.
        val found = get<GetListingsInteractor>().legacyExecute(FilterParams.Builder("RENTAL").build(), false).blockingGet()

        val intent = Navigation.navPromotion(ArrayList(ListingPropertyMapper.mapListings(found.listings)))
        // Resolved by hand rather than through open(), because open() would call setup().
        assertEquals(PromotionPropertyListActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // not made visible: the promotion header's neon blinks without end, which the main looper would run forever
        val promotion = Robolectric.buildActivity(PromotionPropertyListActivity::class.java, intent).create().start().resume().get()

        val list = promotion.findViewById<RecyclerView>(R.id.recyclerview)!!
        val adapter = list.adapter as PropertyListAdapter
        // The adapter keeps the listings in the backend's order.
        assertEquals(listOf("l7", "l8"), adapter.propertyList.map { it.propertyId })
        // Bound by hand, because the activity is never made visible. Position 1 holds l7, the
        // first listing, so the listings start at position 1; the cast below fails if the holder
        // there is of another type.
        val card = adapter.createViewHolder(list, adapter.getItemViewType(1)).also { adapter.bindViewHolder(it, 1) }
        assertEquals("l7", (card as PropertyItemHolder).property.propertyId)
    }

    @Test
    fun theSimilarGameShowsTheRecommendationsOneAtATime() {
        // Two recommendations, l2 scored 0.9 and l3 scored 0.8, so the game has exactly two cards
        // to show.
        respond("/show/v2/recommendations", 200, """{"recommendations":[{"recommender":"similar","description":"d","version":"1",
            "scores":[{"id":"l2","score":0.9,"listing":${listing("l2")}},{"id":"l3","score":0.8,"listing":${listing("l3")}}]}]}""")

        // The game takes the source listing's id from the bundle's PropertyId entry.
        val game = open(Navigation.navSimilarGame(Bundle().apply { putString("PropertyId", "l1") }), SimilarPropertiesActivity::class.java)

        val card = game.findViewById<PropertyCardView>(R.id.similar_properties_card)!!
        // The card becomes visible once the recommendations arrive.
        waitUntil { card.visibility == View.VISIBLE }
        // The recommendations request names l1 as the listing they are for.
        assertEquals("l1", request("/show/v2/recommendations").requestUrl!!.queryParameter("listing"))
        game.findViewById<View>(R.id.similar_properties_dislike)!!.performClick()
        // A dislike on the first card moves on to the second, so the card stays visible.
        assertEquals(View.VISIBLE, card.visibility)
        game.findViewById<View>(R.id.similar_properties_dislike)!!.performClick()
        // The second dislike uses up both recommendations, so the end message replaces the card.
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.similar_properties_message)!!.visibility)
        assertEquals(View.GONE, card.visibility)
    }
}
