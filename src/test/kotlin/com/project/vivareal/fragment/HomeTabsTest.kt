/*
 * Drives each home tab that MainTabFragmentFactory builds, placing it inside a bare host activity
 * while AppKoinTest's local backend answers through respond and request. Each call to showTab
 * picks the single fragment of the wanted type, builds a fresh host and commits the fragment
 * synchronously, so host always points at the latest activity. signIn queues the token and profile
 * answers and waits until the user controller reports a login. It has to run before a tab that
 * reads the signed-in state is shown.
 */
package com.project.vivareal.fragment

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.project.vivareal.AppKoinTest
import com.project.vivareal.R
import com.project.vivareal.core.ListingJobsTest
import com.project.vivareal.core.adapters.PropertyListAdapter
import com.project.vivareal.factories.MainTabFragmentFactory
import com.project.vivareal.listener.UserManagerListener
import com.project.vivareal.login.LoginActivity
import com.project.vivareal.login.LoginViewModel
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The home screen's tabs as MainTabFragmentFactory makes them, each in a host that, like the home
 * screen, listens for the log-out, against a backend on this machine.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest : AppKoinTest() {

    /**
     * Provides the container id that tabs are added to, and counts log-out callbacks in logouts,
     * which the account test waits on.
     */
    class HostActivity : FragmentActivity(), UserManagerListener {
        var logouts = 0

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.main_frame_content })
        }

        override fun onLogoutClicked() {
            logouts++
        }
    }

    private lateinit var host: HostActivity

    /**
     * single fails the test unless the factory makes exactly one tab of type T, and every call
     * creates a new tab instance and a new host.
     */
    private inline fun <reified T : Fragment> showTab(): T {
        val tab = MainTabFragmentFactory.createTabs(null).filterIsInstance<T>().single()
        host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(R.id.main_frame_content, tab).commitNow()
        return tab
    }

    /**
     * Both answers are queued before the login call so the view model's token and profile requests
     * find them, and the wait ends only once the session is saved.
     */
    private fun signIn() {
        respond("/oauth/token", 200, """{"access_token":"a1","refresh_token":"r1","expires_in":3600}""")
        respond("/v1/accounts/me", 200, """{"uuid":"u-1","name":"Ana Maria Lima","emails":[{"email":"ana@example.com"}]}""")
        get<LoginViewModel>().loginWithEmail("ana@example.com", "secret123")
        waitUntil { app.userController.isUserLogged }
    }

    /**
     * Flattens the view tree depth-first with the view itself first, so a list can be found
     * wherever it sits in a tab's layout.
     */
    private fun View.views(): List<View> = listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).views() } else emptyList()

    /**
     * The !! fails the test when the id is absent from the current host instead of treating a
     * missing view as hidden.
     */
    private fun visible(id: Int) = host.findViewById<View>(id)!!.visibility == View.VISIBLE

    @Test
    fun favoritesAskAGuestToLogInAndListTheUsersSavedListings() {
        // With no signIn, the favorites tab shows its guest state, and its login button starts
        // LoginActivity.
        showTab<BookmarkedPropertiesFragment>()
        assertTrue(visible(R.id.notLoggedTitle))
        host.findViewById<View>(R.id.loginButton)!!.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        signIn()
        // The favorites answer wraps a listing from ListingJobsTest with a creation time, and the
        // second showTab builds a new host now that the user is logged in.
        respond("/v2/favorites", 200, """{"items":[{"listing":${ListingJobsTest.DOMAIN_LISTING},"createdAt":"2024-01-02T10:00:00Z"}]}""")
        val tab = showTab<BookmarkedPropertiesFragment>()
        val list = tab.requireView().views().filterIsInstance<RecyclerView>().single()
        // The favorites arrive asynchronously, so the item count is polled until the single
        // favorite is in the adapter.
        waitUntil { list.adapter!!.itemCount == 1 }
        assertEquals("s1", (list.adapter as PropertyListAdapter).propertyList.single().propertyId)
        // A listing that comes from the favorites endpoint is expected to be marked as saved.
        assertTrue((list.adapter as PropertyListAdapter).propertyList.single().isSaved)
    }

    @Test
    fun discoverShowsTheRecommendationListsUnderTheGreeting() {
        respond("/v1/recommendations", 200, """[{"recommender":"discover","description":"Perto de você","version":"2",
            "recommendations":[{"listing":{"propertyId":"d1","salePrice":300000.0,"images":[]}}]}]""")
        // Picasso's content provider is set up so Picasso has a context when the recommendation
        // cards load images.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val tab = showTab<DiscoverFragment>()
        val list = tab.requireView() as RecyclerView
        waitUntil { list.adapter!!.itemCount == 2 }
        request("/v1/recommendations")
        // Robolectric does not lay views out by itself, so the list is measured and given a 1080
        // by 4000 frame, which makes the RecyclerView create the children searched next.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        assertTrue(list.views().filterIsInstance<TextView>().any { it.text.toString() == "Perto de você" })
        // No signIn ran in this test, so the anonymous block is visible.
        assertTrue(visible(R.id.include_anonymous))
    }

    @Test
    fun advertiseOpensTheAdvertiserSiteAndDialsTheNumberDigits() {
        showTab<com.project.vivareal.advertise.AdvertiseFragment>()
        host.findViewById<View>(R.id.btnAdvertise)!!.performClick()
        // The advertise button starts an intent whose data is the advertiser URL taken from
        // resources.
        assertEquals(Uri.parse(app.getString(R.string.url_zap_advertiser)), shadowOf(host).nextStartedActivity.data)
        host.findViewById<View>(R.id.btnPhone)!!.performClick()
        val dial = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The phone button starts ACTION_DIAL with the number as a tel: URI.
        assertEquals("tel:08000000000", dial.data.toString())
    }

    @Test
    fun accountShowsTheProfileOfTheSignedInUserAndLogsOut() {
        signIn()
        respond("/oauth/logout", 200)
        showTab<AccountFragment>()
        assertTrue(visible(R.id.container_logged_user) && !visible(R.id.container_unlogged))
        assertEquals("Ana Maria Lima", host.findViewById<TextView>(R.id.txt_name)!!.text.toString())
        // The initials take the first letters of the first and last names, so "Ana Maria Lima"
        // gives "AL" and the middle name is skipped.
        assertEquals("AL", host.findViewById<TextView>(R.id.txt_user_photo)!!.text.toString())

        host.findViewById<View>(R.id.card_view_logout)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The log-out finishes asynchronously, so the test waits for the host's callback before
        // checking that the tab switched to its guest layout.
        waitUntil { host.logouts == 1 }
        assertTrue(visible(R.id.container_unlogged) && !visible(R.id.container_logged_user))
        assertTrue(!app.userController.isUserLogged)
    }
}
