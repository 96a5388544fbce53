/*
 * Starts the home screen from the same intent the splash builds, optionally with a destination
 * extra, and checks which tab is shown, which activities it starts, and how favorites and log-in
 * travel between tabs. open records every controller so that close can pause, stop and destroy
 * each one after the test. Log-in is driven by hand: the home screen's log-in request intent is
 * replayed on a LoginActivity the test builds, and that activity's result is fed back to the home
 * screen. The heart, favorites and greets helpers each switch to their tab first and then search
 * that fragment's view tree, so they can be called in any order.
 */
package com.project.vivareal.activity

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.project.vivareal.AppKoinTest
import com.project.vivareal.R
import com.project.vivareal.core.ListingJobsTest
import com.project.vivareal.core.adapters.PropertyListAdapter
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.mainlist.MainListFragment
import com.project.vivareal.core.ui.views.LikeButtonView
import com.project.vivareal.fragment.BookmarkedPropertiesFragment
import com.project.vivareal.fragment.DiscoverFragment
import com.project.vivareal.login.LoginActivity
import com.project.vivareal.login.LoginViewModel
import com.project.vivareal.nps.activity.NpsActivity
import com.project.vivareal.nps.fragment.NpsDialogFragment
import com.project.vivareal.pojos.VivaNps
import com.project.vivareal.util.MainActivityIntentCreator
import com.project.vivareal.util.deeplinking.Router
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The home screen as the splash opens it (MainActivityIntentCreator).
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppKoinTest() {

    /**
     * Registers Picasso's content provider, which Robolectric does not create on its own, before
     * any screen loads an image.
     */
    @Before
    fun picasso() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /**
     * Every controller that open() or a test builds, kept so that close can tear each one down.
     */
    private val opened = mutableListOf<ActivityController<MainActivity>>()

    private fun open(destination: String? = null): MainActivity {
        // The destination extra is added only when one is given; null leaves the splash's intent
        // as it is.
        val intent = MainActivityIntentCreator.create(app).apply { destination?.let { putExtra("destination", it) } }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { opened += it }.get()
    }

    /** Closed, the home screens stop listening to EventBus (before AppKoinTest's own @After). */
    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    /**
     * The pager position that stands for the selected tab: in these tests, result is 0, bookmarks
     * 2, advertise 3 and account 4.
     */
    private val MainActivity.page get() = findViewById<ViewPager2>(R.id.main_layout_container)!!.currentItem

    @Test
    fun theBottomNavigationSwitchesTabsAndTheSearchButtonStaysWithTheResults() {
        val home = open()
        val navigation = home.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        val fab = home.findViewById<View>(R.id.search_fab)!!
        assertEquals(0, home.page)

        // Setting the selected item runs the same listener as a tap, so the pager, the toolbar
        // title and the search button all follow.
        navigation.selectedItemId = R.id.main_tab_bookmarks
        assertEquals(2, home.page)
        // The search button is shown only with the results: hidden here on bookmarks, and visible
        // again on the result tab.
        assertEquals(View.GONE, fab.visibility)
        assertEquals(navigation.menu.findItem(R.id.main_tab_bookmarks).title, home.findViewById<Toolbar>(R.id.main_toolbar)!!.title)

        navigation.selectedItemId = R.id.main_tab_account
        assertEquals(4, home.page)
        navigation.selectedItemId = R.id.main_tab_result
        assertEquals(0, home.page)
        assertEquals(View.VISIBLE, fab.visibility)
    }

    @Test
    fun aPushsDestinationOpensItsTab() {
        // Each call opens a fresh home screen: favorites lands on page 2 and advertise on page 3.
        assertEquals(2, open("favorites").page)
        assertEquals(3, open("advertise").page)
    }

    @Test
    fun aPushsFilterOpensOnceAndNotAgainWhenTheScreenRotatesLater() {
        val intent = MainActivityIntentCreator.create(app).putExtra("destination", "filter")
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { opened += it }
        // Drains the queue of started activities, taking one nextStartedActivity per element until
        // it returns null, so each call sees only what was started since the previous call.
        val started = { generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList() }
        // The filter destination starts FilterActivity on the first launch.
        assertTrue(FilterActivity::class.java.name in started())

        // A pause and resume, then a recreate as on rotation; the recreated screen must not start
        // the filter again from the same intent.
        controller.pause().resume()
        controller.recreate()
        assertTrue(FilterActivity::class.java.name !in started())
    }

    /**
     * Shows the NPS dialog as the home screen would and answers it by clicking the list row whose
     * position equals the score, so a score of 9 clicks row 9.
     */
    private fun answerNps(home: MainActivity, score: Int) {
        NpsDialogFragment.newInstance().show(home.supportFragmentManager, "npsDialogFragment")
        waitUntil { home.supportFragmentManager.findFragmentByTag("npsDialogFragment") != null }
        val dialog = (home.supportFragmentManager.findFragmentByTag("npsDialogFragment") as DialogFragment).dialog as AlertDialog
        dialog.listView.performItemClick(null, score, score.toLong())
    }

    @Test
    fun aHighNpsScoreAsksToRateTheAppAndALowOneAsksWhatToImprove() {
        val home = open()
        answerNps(home, 9)
        // A score of 9 is answered with the rate-app dialog, found by its tag.
        waitUntil { home.supportFragmentManager.findFragmentByTag("rateAppDialog") != null }

        answerNps(home, 5)
        // A score of 5 starts NpsActivity instead, carrying a VivaNps with that score under
        // NPSObjectKey.
        val improve = shadowOf(home).nextStartedActivity
        assertEquals(NpsActivity::class.java.name, improve.component!!.className)
        assertEquals(5, improve.getParcelableExtra<VivaNps>("NPSObjectKey")!!.score)
    }

    /**
     * Flattens a view and all its descendants depth first, with the view itself first.
     */
    private fun View.views(): List<View> = listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).views() } else emptyList()

    private fun MainActivity.tab(id: Int) {
        findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = id
    }

    /**
     * single() fails if the fragment manager holds no fragment of that type or more than one;
     * requireView fails before the fragment has a view.
     */
    private inline fun <reified T : Fragment> MainActivity.views() = supportFragmentManager.fragments.filterIsInstance<T>().single().requireView().views()

    /** The heart of the result list's card, once the backend's listing shows. */
    private fun MainActivity.heart(): LikeButtonView {
        tab(R.id.main_tab_result)
        // Waits until the result list has drawn the backend's listing, whose card carries the
        // heart; single() then fails if more than one heart appears.
        waitUntil { views<MainListFragment>().any { it is LikeButtonView } }
        return views<MainListFragment>().filterIsInstance<LikeButtonView>().single()
    }

    private fun MainActivity.favorites(): List<String?> {
        tab(R.id.main_tab_bookmarks)
        // Reads the bookmarks tab's adapter data rather than its drawn rows; callers wait on the
        // result, since the list fills only later.
        return (views<BookmarkedPropertiesFragment>().filterIsInstance<RecyclerView>().first().adapter as PropertyListAdapter).propertyList.map { it.propertyId }
    }

    private fun MainActivity.greets(name: String) {
        tab(R.id.main_tab_discover)
        // Passes once the discover tab shows the given name in tv_user_name, which shows the
        // log-in has reached that tab.
        waitUntil { views<DiscoverFragment>().filterIsInstance<TextView>().any { it.id == R.id.tv_user_name && it.text.toString() == name } }
    }

    private fun answerLogIn() {
        // A token and a profile with uuid u-1 for the log-in that follows.
        respond("/oauth/token", 200, """{"access_token":"a1","refresh_token":"r1","expires_in":3600}""")
        respond("/v1/accounts/me", 200, """{"uuid":"u-1","name":"Ana Lima","emails":[{"email":"ana@example.com"}]}""")
    }

    /** Logs in on the log-in screen the home screen started and hands its result back. */
    private fun MainActivity.logIn(request: Intent) {
        answerLogIn()
        // A copy of the requested intent with LoginActivity set explicitly, so any extras the home
        // screen put on the request reach the log-in screen.
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(request).setClassName(app, LoginActivity::class.java.name)).setup().get()
        login.findViewById<TextInputLayout>(R.id.til_login_email)!!.editText!!.setText("ana@example.com")
        login.findViewById<TextInputLayout>(R.id.til_login_password)!!.editText!!.setText("secret123")
        login.onButtonLoginClicked(null)
        // Finishing marks the log-in as done; its result code and intent are then read from the
        // shadow.
        waitUntil { login.isFinishing }
        // Delivers that result to the home screen for the original request intent, which the tests
        // below rely on for the saved favorite and the greeting.
        shadowOf(this).receiveResult(request, shadowOf(login).resultCode, shadowOf(login).resultIntent)
    }

    @Test
    fun aGuestsHeartOpensTheLogInAndTheListingIsSavedOnceLoggedIn() {
        // One listing in the result list; the tests expect its id to be s1.
        respond("/v2/listings", 200, SEARCH)
        val home = open()
        home.heart().performClick()

        // A guest's heart starts the log-in for a result instead of saving the listing.
        val login = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(LoginActivity::class.java.name, app.packageManager.resolveActivity(login, 0)!!.activityInfo.name)
        // The answer for the save that follows the log-in.
        respond("/show/", 201)
        home.logIn(login)
        // The save reaches /show/favorites with the listing's id in its body.
        assertTrue(request("/show/favorites").body.readUtf8().contains("s1"))
        home.greets("Ana Lima")
    }

    @Test
    fun aGuestsHeartOnDiscoversStripSavesTheListingOnceLoggedInAndTheAccountTabShowsTheUser() {
        // One discover recommendation, d1, whose card carries the heart tapped below.
        respond("/v1/recommendations", 200, """[{"recommender":"discover","description":"Perto de você","version":"2",
            "recommendations":[{"listing":{"propertyId":"d1","salePrice":300000.0,"images":[]}}]}]""")
        val home = open()
        // The account tab is visited first, while the user is logged out, so the name checked at
        // the end must replace its log-in button.
        home.tab(R.id.main_tab_account)
        waitUntil { home.findViewById<View>(R.id.login_btn_login) != null }
        home.tab(R.id.main_tab_discover)
        waitUntil { home.views<DiscoverFragment>().any { it is LikeButtonView } }
        home.views<DiscoverFragment>().filterIsInstance<LikeButtonView>().single().performClick()

        val login = shadowOf(home).nextStartedActivityForResult
        // The discover heart's log-in request must carry request code 5101.
        assertEquals(5101, login.requestCode)
        respond("/show/", 201)
        home.logIn(login.intent)
        assertTrue(request("/show/favorites").body.readUtf8().contains("d1"))
        home.tab(R.id.main_tab_account)
        waitUntil { home.findViewById<TextView>(R.id.txt_name)?.text.toString() == "Ana Lima" }
    }

    @Test
    fun aLogInFromTheAccountTabReachesDiscoverAndTheFavoritesAtOnce() {
        val home = open()
        home.tab(R.id.main_tab_account)
        waitUntil { home.findViewById<View>(R.id.login_btn_login) != null }
        // Here the account tab's own log-in button starts the log-in, not a heart.
        home.findViewById<View>(R.id.login_btn_login)!!.performClick()
        // Favorites are answered before the log-in, so the list fetched after it already holds s1.
        respond("/v2/favorites", 200, FAVORITES)
        home.logIn(shadowOf(home).nextStartedActivityForResult.intent)

        home.greets("Ana Lima")
        // Favorites are polled, since the bookmarks list fills only after the log-in result.
        waitUntil { home.favorites() == listOf("s1") }
    }

    @Test
    fun aFavoriteSavedOrRemovedFromTheResultListReachesTheFavoritesTab() {
        answerLogIn()
        // The user logs in before the home screen opens, so the heart saves at once instead of
        // asking for a log-in.
        get<LoginViewModel>().loginWithEmail("ana@example.com", "secret123")
        waitUntil { app.userController.isUserLogged }
        respond("/v2/listings", 200, SEARCH)
        respond("/show/", 201)
        val home = open()
        home.heart()
        // Takes up the favorites request made when the logged-in home screen opened, so the
        // /v2/favorites answers below serve the reloads after each heart tap.
        request("/v2/favorites")

        respond("/v2/favorites", 200, FAVORITES)
        home.heart().performClick()
        waitUntil { home.favorites() == listOf("s1") }

        // After the removal, the favorites answer is empty.
        respond("/v2/favorites", 200, """{"items":[]}""")
        home.heart().performClick()
        // Removing a saved favorite asks for confirmation first, and only the positive button
        // removes it.
        waitUntil { home.supportFragmentManager.findFragmentByTag("confirmRemoveFavoriteAlertDialog") != null }
        ((home.supportFragmentManager.findFragmentByTag("confirmRemoveFavoriteAlertDialog") as DialogFragment).dialog as AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { home.favorites().isEmpty() }
    }

    @Test
    fun aListViewPushOpensTheHomeScreenWithItsPlaceAsTheLastSearched() {
        // The Router turns the push's data into exactly one intent, and the location id is passed
        // through unchanged.
        val push = Router(app).buildIntents(mapOf("extra_deep_action" to "listView", "locationid" to "BR>Pernambuco>NULL>Recife"), false).single()
        val home = Robolectric.buildActivity(MainActivity::class.java, push).setup().also { opened += it }.get()
        assertEquals(0, home.page)
        // The push's location is stored as the last searched one.
        assertEquals("BR>Pernambuco>NULL>Recife", get<SystemPreferences>().lastSearchLocations.last().locationId)
    }

    companion object {
        /**
         * One search result holding the shared listing, whose id the tests expect to be s1; the
         * total and the counters are 1 to match.
         */
        const val SEARCH = """{"search":{"result":{"listings":[${ListingJobsTest.DOMAIN_LISTING}]},"totalCount":1},
            "page":{"uriPagination":{"page":1,"from":0,"size":35,"total":1,"totalListingCounter":1},"link":{}}}"""
        /**
         * The same listing as the only saved favorite.
         */
        const val FAVORITES = """{"items":[{"listing":${ListingJobsTest.DOMAIN_LISTING},"createdAt":"2024-01-02T10:00:00Z"}]}"""
    }
}
