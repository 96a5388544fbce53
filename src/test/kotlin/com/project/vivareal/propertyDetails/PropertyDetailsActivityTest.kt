/*
 * Drives the listing detail page end to end under Robolectric, with every backend answer set by
 * respond before the code that asks for it and the recorded requests checked afterwards. Most
 * tests reach the page the way a user does: openFromHomeList answers the search, hosts the main
 * list, waits for a card, runs its beforeTap hook, clicks the card, and starts the page from the
 * intent the click recorded. The other tests start the page from a push intent built by Router or
 * from Navigation.navPDP. Results are read from the window's flattened view tree, from Compose
 * semantics nodes, and from the intents the activity shadows record. The view helpers at the end
 * do the flattening.
 */
package com.project.vivareal.propertyDetails

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.textfield.TextInputLayout
import com.jalderex.core.domain.entity.mortgage.MortgageRule
import com.jalderex.rentalsscheduler.all
import com.jalderex.scheduler.Scheduler
import com.jalderex.rentalsscheduler.idle
import com.jalderex.rentalsscheduler.models.ScheduleInfo
import com.jalderex.rentalsscheduler.texts
import com.jalderex.rentalsscheduler.ui.RentalsSchedulerActivity
import com.project.vivareal.AppKoinTest
import com.project.vivareal.R
import com.project.vivareal.activity.MainActivity
import com.project.vivareal.activity.PropertyDetailsMapActivity
import com.project.vivareal.core.common.Navigation
import com.project.vivareal.core.common.RemoteConfigContract
import com.project.vivareal.core.mainlist.MainListFragment
import com.project.vivareal.core.mainlist.MainListFragmentTest
import com.project.vivareal.core.ui.activities.LeadDispatcherActivity
import com.project.vivareal.core.ui.holders.PropertyItemHolder
import com.project.vivareal.core.ui.views.LikeButtonView
import com.project.vivareal.core.ui.views.SimilarListingsView
import com.project.vivareal.loader.MortgageRulesLoader
import com.project.vivareal.login.LoginViewModel
import com.project.vivareal.pojos.Property
import com.project.vivareal.propertyDetails.ext.getMortgageRuleByPrice
import com.project.vivareal.util.deeplinking.Router
import com.squareup.picasso.PicassoProvider
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The listing page as a card of the home list opens it, and the lead form, the mortgage banner, the
 * development units, the listing map and the visit scheduler it shows, against a backend on this machine.
 */
@RunWith(RobolectricTestRunner::class)
class PropertyDetailsActivityTest : AppKoinTest() {

    /**
     * Builds one listing as JSON: a sale at price inside the account whose config object is
     * spliced in raw, with two image media served by the local server, 3 bedrooms, 2 bathrooms, 1
     * parking space and 70 of usable area. The page tests look for exactly these values. For
     * example, listing("1003", 3200, config) gives a cheap listing whose account carries the
     * concierge and scheduler flags.
     */
    private fun listing(id: String, price: Int = 500000, config: String = "{}") = """{"account":{"id":"acc1","name":"Imobiliária Sol","licenseNumber":"CRECI 123","config":$config},
        "link":{},"medias":[{"status":"OK","type":"IMAGE","url":"${server.url("/img/1.jpg")}"},{"status":"OK","type":"IMAGE","url":"${server.url("/img/2.jpg")}"}],
        "listing":{"address":{"city":"São Paulo","neighborhood":"Pinheiros","street":"Rua Fradique Coutinho","streetNumber":"50","point":{"lat":-23.56,"lon":-46.69}},
        "advertiserContact":{"phones":["11 3000-0101"]},"advertiserId":"a1","amenities":[],"bedrooms":[3],"bathrooms":[2],
        "parkingSpaces":[1],"constructionStatus":"BUILT","contractType":"REAL_ESTATE","createdAt":"2024-01-01","description":"d",
        "displayAddressType":"ALL","externalId":"e1","id":"$id","listingType":"USED","propertyType":"UNIT",
        "pricingInfos":[{"businessType":"SALE","price":"$price"}],"publicationType":"STANDARD","showPrice":true,"status":"ACTIVE",
        "title":"Apartamento","unitSubTypes":[],"unitTypes":["APARTMENT"],"usableAreas":["70"],"usageTypes":["RESIDENTIAL"],"stamps":[]}}"""

    /**
     * Runs before every test, so each page can load its gallery images.
     */
    @Before
    fun pictures() {
        // Registers Picasso's provider by hand, because Robolectric does not create manifest
        // content providers itself and Picasso takes its context from that provider.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /**
     * Starts an activity only after proving that the intent resolves through the manifest to T. A
     * click that built an intent for another screen fails here instead of silently building T.
     */
    private inline fun <reified T : Activity> start(intent: Intent): T {
        assertEquals(T::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // setup() runs create, start, resume and makes the window visible, so views are laid out
        // before the method returns.
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** Taps the first card of the home list and opens the page its link names, the backend set up by [beforeTap] then. */
    private fun openFromHomeList(card: String = listing("1001"), beforeTap: () -> Unit = {}): PropertyDetailsActivity {
        // A single-card search page, total 1, so the list holds exactly the listing under test.
        respond("/v2/listings", 200, """{"search":{"result":{"listings":[$card]},"totalCount":1},
            "page":{"uriPagination":{"page":1,"from":0,"size":35,"total":1,"totalListingCounter":1},"link":{}}}""")
        // The fragment is added with commitNow, so the RecyclerView exists as soon as the next
        // line looks it up.
        val home = Robolectric.buildActivity(MainListFragmentTest.HostActivity::class.java).setup().get()
        home.supportFragmentManager.beginTransaction().add(R.id.main_frame_content, MainListFragment()).commitNow()
        val list = home.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Kept as a lambda and re-read on each call, because the list binds its holders
        // asynchronously and may replace them. Only attached children are searched, and the first
        // PropertyItemHolder wins.
        val card = { (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<PropertyItemHolder>().firstOrNull() }
        waitUntil { card() != null }
        // Runs after the list has shown the card but before the tap, so answers for requests the
        // page makes on start, such as recommendations, are already in place.
        beforeTap()
        card()!!.itemView.findViewById<View>(R.id.property_list_item_card)!!.performClick()
        // The card opens the page with startActivityForResult, which is why the for-result queue
        // is read. The page is then started and held until its listing is shown.
        return start<PropertyDetailsActivity>(shadowOf(home).nextStartedActivityForResult.intent).also { shown(it) }
    }

    /** The page shows its listing once the detailed listing answered (or failed). */
    private fun shown(page: PropertyDetailsActivity) = waitUntil { page.findViewById<View>(R.id.development_units) != null }

    /**
     * The decor view covers the whole window, so text searches also see toolbars and bottom bars
     * outside the content frame.
     */
    private val Activity.root: View get() = window.decorView

    @Test
    fun aCardOfTheHomeListOpensThePageWithPriceFeaturesPublisherAndGallery() {
        val page = openFromHomeList()

        // For the default listing, a price of 500000 reads "R$ 500.000", with a dot as the
        // thousands separator, and an area of 70 reads "70m²".
        val texts = page.root.texts()
        assertTrue(texts.toString(), texts.contains("R$ 500.000"))
        assertTrue(texts.toString(), texts.containsAll(listOf("3", "2", "1", "70m²")))
        assertTrue(texts.toString(), texts.contains("Imobiliária Sol"))
        assertTrue(texts.toString(), texts.containsAll(listOf("Rua Fradique Coutinho, 50", "Pinheiros, São Paulo")))
        // an active listing: no inactive-listing notice
        assertTrue(texts.toString(), app.getString(R.string.label_pdp_inactive_listing) !in texts)
        // two photos and the page that asks for contact
        val gallery = page.root.views().filterIsInstance<ViewPager>().first()
        // The adapter holds one page per image plus one more, so two media give 3.
        assertEquals(3, gallery.adapter!!.count)
        // the page's fixed layer over the content leaves the gallery uncovered
        val layer = page.findViewById<View>(R.id.pdp_bottom_buttons)!!.parent as ViewGroup
        // Only children that are shown and draw a background count as covering. Rect.intersects
        // treats rectangles that only touch edges as apart, so a bar that ends exactly where the
        // gallery starts still passes.
        assertTrue((0 until layer.childCount).map { layer.getChildAt(it) }.filter { it.isShown && it.background != null }
            .none { Rect.intersects(it.onScreen(), gallery.onScreen()) })
    }

    @Test
    fun theMapOverTheAddressOpensTheListingMap() {
        val page = openFromHomeList()
        page.findViewById<View>(R.id.prop_details_map_overlay)!!.performClick()

        // nextStartedActivity removes the intent from the shadow's queue, so each started activity
        // can be read only once.
        val map = shadowOf(page).nextStartedActivity
        assertEquals(PropertyDetailsMapActivity::class.java.name, app.packageManager.resolveActivity(map, 0)!!.activityInfo.name)
        // The map receives the whole listing as a parcelable under "extra_property", and its id
        // must be that of the tapped card.
        assertEquals("1001", map.getParcelableExtra<Property>("extra_property")!!.propertyId)
    }

    @Test
    fun scheduleAVisitOpensTheSchedulerForTheListingAndItsPublisher() {
        val page = openFromHomeList()
        page.findViewById<View>(R.id.property_details_scheduling_button)!!.performClick()

        val next = shadowOf(page).nextStartedActivity
        assertEquals(AppointmentActivity::class.java.name, next.component!!.className)
        // Set before the scheduler is built, so the slots request checked below goes to the local
        // server.
        Scheduler.baseUrl = server.url("/").toString()
        val scheduler = Robolectric.buildActivity(AppointmentActivity::class.java, next).setup().get()
        // The slots are asked for by the card's listing id, 1001.
        request("/appointment/slots/listing/1001")
        // The publisher id handed to the scheduler fragment is the account id "acc1" from the
        // listing JSON.
        assertEquals("acc1", scheduler.supportFragmentManager.findFragmentById(R.id.schedulerViewGroup)!!.requireArguments().getString("EXTRA_PUBLISHER_ID"))
    }

    @Test
    fun anUnknownListingOfAPushLeavesThePage() {
        // Any detailed-listing request answers 404.
        respond("/v2/listing/", 404, """{"error":"Listing not found"}""")
        // The router turns a push payload into a list of intents; the last one is the detail page.
        val page = start<PropertyDetailsActivity>(Router(app).buildIntents(mapOf("id" to "9999"), false).last())

        // A missing listing makes the page finish itself rather than stay empty.
        waitUntil { page.isFinishing }
    }

    @Test
    fun aListingPageSeenBeforeADaysStartMakesTheHomeScreenOfferTheNps() {
        // Launches whatever activity the manifest names as launcher, waits until it hands over,
        // and returns the intent it started next.
        fun startProgram(): Intent {
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup().get()
            waitUntil { splash.isFinishing }
            return shadowOf(splash).nextStartedActivity
        }
        // The first launch records the program's first-run date, which the day shift below moves
        // back.
        startProgram()
        // Seeing a listing page is the condition the NPS offer depends on.
        openFromHomeList()
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        // a day passes
        preferences.edit().putLong("first_run_date", preferences.getLong("first_run_date", -1) - TimeUnit.DAYS.toMillis(1)).commit()

        // The second launch, now a day after the recorded start, must make the home screen add the
        // "npsDialogFragment".
        val home = Robolectric.buildActivity(MainActivity::class.java, startProgram()).setup()
        waitUntil { home.get().supportFragmentManager.findFragmentByTag("npsDialogFragment") != null }
        // Ends the home activity's lifecycle before the test returns.
        home.pause().stop().destroy()
    }

    @Test
    fun aSimilarListingOfThePageOpensItsOwnPage() {
        // The recommendations answer offers listing 1002 at 410000 as the only similar listing.
        val page = openFromHomeList {
            respond("/show/v2/recommendations", 200, """{"recommendations":[{"recommender":"similar","description":"d","version":"1",
                "scores":[{"id":"1002","score":0.9,"listing":${listing("1002", 410000)}}]}]}""")
        }
        // Re-evaluated on each call, since the similar-listings view and its list appear only
        // after the recommendations arrive.
        val similar = { page.root.views().filterIsInstance<SimilarListingsView>().firstOrNull()?.findViewById<RecyclerView>(R.id.similar_properties_recycler_view) }
        waitUntil { (similar()?.childCount ?: 0) > 0 }
        similar()!!.getChildAt(0).performClick()

        // A similar card opens its page for result, the same way the home list does.
        val other = start<PropertyDetailsActivity>(shadowOf(page).nextStartedActivityForResult.intent)
        assertTrue(other.root.texts().contains("R$ 410.000"))
    }

    @Test
    fun similarListingsThatFailToLoadLeaveThePageStanding() {
        // Rx errors that no subscriber handles go to this handler instead of crashing, so the test
        // can assert that there were none.
        val uncaught = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { uncaught += it }
        try {
            val page = openFromHomeList { respond("/show/v2/recommendations", 500) }
            request("/show/v2/recommendations")
            // Advances the main looper 20 times by 50 ms of fake time, with 20 ms of real sleep
            // between rounds. This gives the failure about a second to travel from a background
            // thread to the page.
            repeat(20) { shadowOf(page.mainLooper).idleFor(50, TimeUnit.MILLISECONDS); Thread.sleep(20) }
            assertEquals(emptyList<Throwable>(), uncaught)
            assertTrue(page.root.texts().contains("R$ 500.000"))
        } finally {
            // Restores the default handler, so later tests are not affected by the collecting one.
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun aGuestsHeartOnASimilarListingSavesItOnceLoggedIn() {
        val page = openFromHomeList {
            respond("/show/v2/recommendations", 200, """{"recommendations":[{"recommender":"similar","description":"d","version":"1",
                "scores":[{"id":"1002","score":0.9,"listing":${listing("1002", 410000)}}]}]}""")
        }
        // Finds the first heart inside the similar-listings view, not the heart of the page's own
        // listing.
        val heart = { page.root.views().filterIsInstance<SimilarListingsView>().firstOrNull()?.views()?.filterIsInstance<LikeButtonView>()?.firstOrNull() }
        waitUntil { heart() != null }
        heart()!!.performClick()
        // For a guest, the heart opens login for result; this intent is replayed below as the
        // login's answer.
        val login = shadowOf(page).nextStartedActivityForResult

        respond("/oauth/token", 200, """{"access_token":"a1","refresh_token":"r1","expires_in":3600}""")
        respond("/v1/accounts/me", 200, """{"uuid":"u-1","name":"Ana Lima","emails":[{"email":"ana@example.com"}]}""")
        // Logs in through the shared view model, so the user controller sees a logged-in user
        // without going through the login screen.
        get<LoginViewModel>().loginWithEmail("ana@example.com", "secret123")
        waitUntil { app.userController.isUserLogged }
        // Answers every favorites call under "/show/" with 201.
        respond("/show/", 201)
        // Delivering RESULT_OK to the page completes the pending heart tap. The favorite request
        // must then carry 1002, the similar listing's id, not the page's own listing.
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, login.intent)
        assertTrue(request("/show/favorites").body.readUtf8().contains("1002"))
    }

    @Test
    fun thePushOpensThePageByTheListingId() {
        respond("/v2/listing/", 200, listing("1007", 320000))
        val page = start<PropertyDetailsActivity>(Router(app).buildIntents(mapOf("id" to "1007"), false).last())

        waitUntil { page.root.texts().contains("R$ 320.000") }
        // The id is appended to the path, so the request for push id 1007 is "/v2/listing/1007".
        assertEquals("/v2/listing/1007", request("/v2/listing/").requestUrl!!.encodedPath)
    }

    @Test
    fun theLeadFormRefusesAnEmptyNameThenSendsTheLeadAndMarksTheEmailTheServerRefused() {
        val page = openFromHomeList()
        // The bottom bar holds exactly one Button; single() fails if a second one appears.
        page.findViewById<View>(R.id.pdp_bottom_buttons)!!.views().filterIsInstance<Button>().single().performClick()
        val form = start<LeadFormActivity>(shadowOf(page).nextStartedActivityForResult.intent)
        val name = form.findViewById<TextInputLayout>(R.id.prop_details_edit_contact_name)!!
        val email = form.findViewById<TextInputLayout>(R.id.prop_details_edit_contact_email)!!
        val send = form.findViewById<Button>(R.id.prop_details_btn_send)!!

        email.editText!!.setText("ana@example.com")
        send.performClick()
        // Flushes the main looper, so validation has run before the error is read.
        idle()
        assertEquals(form.getString(R.string.label_lead_inform_mame), name.error)
        // peek leaves the queue untouched; with an empty name, no dispatcher may be started.
        assertNull(shadowOf(form).peekNextStartedActivityForResult())

        // The backend refuses the lead with an error on the "email" field. The form shows that
        // error only after the dispatcher's result comes back.
        respond("/v3/leads", 400, """{"errors":[{"fieldName":"email"}]}""")
        name.editText!!.setText("Ana")
        send.performClick()
        waitUntil { shadowOf(form).peekNextStartedActivityForResult() != null }
        // The form sends the lead through LeadDispatcherActivity, started for result.
        val dispatch = shadowOf(form).nextStartedActivityForResult.intent
        val dispatcher = Robolectric.buildActivity(LeadDispatcherActivity::class.java, dispatch).setup().get()
        waitUntil { dispatcher.isFinishing }
        assertTrue(request("/v3/leads").body.readUtf8().contains("ana@example.com"))

        // Hands the dispatcher's own result code and intent back to the form, as the system would,
        // so the refused field comes back from the server.
        shadowOf(form).receiveResult(dispatch, shadowOf(dispatcher).resultCode, shadowOf(dispatcher).resultIntent)
        assertEquals(form.getString(R.string.label_invalid_email), email.error)
    }

    @Test
    fun aSaleWhosePriceARuleCoversShowsTheMortgageBannerThatOpensTheSimulation() {
        // The banner depends on this remote flag as well as on a matching rule.
        get<RemoteConfigContract>().putAll(mapOf("ldp_mortgage_simulation_enabled" to "true"))
        respond("/public/v1/mortgage_rules.json", 200,
            """{"rules":[{"id":"r1","minValue":"100000","maxValue":"900000","url":"https://bank.example/simulate"}]}""")
        // The rules are loaded and their request consumed before the page opens, so the rules are
        // already there when the page checks the price.
        get<MortgageRulesLoader>().loadMortgageRules()
        request("/public/v1/mortgage_rules.json")

        val page = openFromHomeList()
        // The banner fragment's view is created after the page is shown, so the test waits for it.
        waitUntil { page.supportFragmentManager.findFragmentById(R.id.mortgage_banner)?.view != null }
        val compose = page.supportFragmentManager.findFragmentById(R.id.mortgage_banner)!!.view as ComposeView
        idle()
        // The ComposeView's first child is the Compose root, which exposes the semantics tree for
        // reading texts and running actions.
        val banner = (compose.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        assertTrue(banner.texts().contains(page.getString(R.string.mortgage_title)))

        // Runs the last clickable node of the banner; the rule covering 100000 to 900000 takes in
        // the price of 500000, and its url becomes the started intent's data.
        banner.all().last { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals("https://bank.example/simulate", shadowOf(page).nextStartedActivity.dataString)
    }

    @Test
    fun aConciergeListingShowsTheSchedulerButtonWithTheUsersVisitThatItOpens() {
        // The scheduler button needs both remote flags, a logged-in user and an account config
        // marking the listing as concierge with scheduler.
        get<RemoteConfigContract>().putAll(mapOf("ldp_schedule_rentals_enabled" to "true", "scheduler_android" to "true"))
        respond("/oauth/token", 200, """{"access_token":"a1","refresh_token":"r1","expires_in":3600}""")
        respond("/v1/accounts/me", 200, """{"uuid":"u-1","name":"Ana Lima","emails":[{"email":"ana@example.com"}]}""")
        get<LoginViewModel>().loginWithEmail("ana@example.com", "secret123")
        waitUntil { app.userController.isUserLogged }
        // The user's schedule holds one visit, id 42.
        respond("/public/v1/schedule", 200, """{"results":[{"id":42,"date":"2030-05-10T10:00:00-03:00"}],"total":1}""")

        val page = openFromHomeList(listing("1003", 3200, """{"concierge":true,"scheduler":true}"""))
        val compose = page.findViewById<ComposeView>(R.id.cv_rental_scheduler_button)!!
        val button = { (compose.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode }
        // The button switches to "see schedule details" once it has found a visit for this
        // listing.
        waitUntil { button().texts().contains(page.getString(R.string.schedule_see_schedule_details)) }
        // The lookup is scoped to listing 1003 and to visits in progress.
        assertEquals("/public/v1/schedule?listingId=1003&parentStatus=IN_PROGRESS", request("/public/v1/schedule").path)

        // Runs the first clickable node, which is the button itself.
        button().all().first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        val opened = mutableListOf<Intent>()
        // the visit's answer reaches the button on the main looper after the request
        waitUntil { generateSequence { shadowOf(page).nextStartedActivityForResult?.intent }.toCollection(opened).any { it.component?.className == RentalsSchedulerActivity::class.java.name } }
        // The click asks for the schedule again, so two lookups have been made.
        assertEquals(2, requests("/public/v1/schedule").size)
        val started = opened.first { it.component?.className == RentalsSchedulerActivity::class.java.name }
        val info = IntentCompat.getParcelableExtra(started, RentalsSchedulerActivity.SCHEDULE_INFO, ScheduleInfo::class.java)!!
        // The scheduler receives the visit id as text, its date as sent, and the logged-in
        // account's uuid and email.
        assertEquals(listOf("42", "2030-05-10T10:00:00-03:00", "u-1", "ana@example.com"), listOf(info.id, info.date, info.accountId, info.email))
    }

    @Test
    fun mortgageRulesMatchThePriceWithinTheirBoundsAMissingBoundOpen() {
        // "low" has no lower bound and an upper bound of 200000; "high" starts at 200000.01 and
        // has no upper bound.
        val rules = listOf(MortgageRule("low", null, "200000", "a"), MortgageRule("high", "200000.01", null, "b"))
        // 150000 lies under the upper bound of "low"; 2500000 lies above the lower bound of
        // "high".
        assertEquals("low", 150000.0.getMortgageRuleByPrice(rules)!!.id)
        assertEquals("high", 2500000.0.getMortgageRuleByPrice(rules)!!.id)
        // 150000 is below the lower bound of 180000 for "mid", so no rule matches and the result
        // is null.
        assertNull(150000.0.getMortgageRuleByPrice(listOf(MortgageRule("mid", "180000", "400000", "c"))))

        // the banner takes its rules as any list
        val banner = MortgageFragment.newInstance(150000.0, listOf(MortgageRule("low", null, "200000", "a")), "1")
        // Hosted in a plain FragmentActivity, so the fragment must build its view from its
        // arguments alone.
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, banner).commitNow()
        assertNotNull(banner.view)
    }

    @Test
    fun aDevelopmentShowsTheUnitTypesOfItsDetailedListingInThePager() {
        // The development's detailed listing has one child unit of 54, with 2 bedrooms and a price
        // of 350000.
        respond("/listings/d1", 200, """{"listing":{"id":"d1","listingType":"DEVELOPMENT","title":"Residencial Sol","showPrice":true,
            "pricingInfos":[{"businessType":"SALE","price":"350000"}]},"publisher":{"id":"a1"},"children":[{"id":"u1","usableAreas":[54],
            "bedrooms":[2],"bathrooms":[1],"parkingSpaces":[1],"showPrice":true,"pricingInfos":[{"businessType":"SALE","price":"350000"}]}]}""")
        // Marking the listing as a development unit makes the page load the detailed listing,
        // which holds the units.
        val development = Property().apply { propertyId = "d1"; isDevelopmentUnit = true; title = "Residencial Sol"; businessId = "VENTA" }
        val page = start<PropertyDetailsActivity>(Navigation.navPDP(development, "propertyList")).also { shown(it) }
        idle()

        val pager = page.findViewById<ViewPager>(R.id.development_units)!!
        // The pager shows one page per child unit.
        assertEquals(1, pager.adapter!!.count)
        val texts = pager.texts()
        // A unit's price reads as a starting price, "A partir de R$ 350.000", and its area reads
        // "54m²".
        assertTrue(texts.toString(), texts.contains("54m²") && texts.contains("A partir de R$ 350.000"))
        // The unit is labelled with dev_unit_n formatted with the number 1. The bedroom count is
        // matched by prefix, so "2" followed by any suffix passes.
        assertTrue(texts.toString(), texts.any { it.startsWith("2") } && texts.contains(page.getString(R.string.dev_unit_n, 1)))
    }

    /**
     * The on-screen rectangle is the screen position plus the view's width and height; a 100 by 40
     * view at (10, 20) gives Rect(10, 20, 110, 60).
     */
    private fun View.onScreen() = IntArray(2).let { getLocationOnScreen(it); Rect(it[0], it[1], it[0] + width, it[1] + height) }

    /**
     * Texts of shown TextViews only, in tree order, so hidden views never satisfy an assertion.
     */
    private fun View.texts(): List<String> = views().filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /**
     * Flattens the tree depth first, each view listed before its children.
     */
    private fun View.views(): List<View> = listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).views() } else emptyList()
}
