/*
 * Runs the app's screens against a BackendServer started once for the class instead of
 * AppKoinTest's mock server. Each test hosts a real screen with Robolectric, polls with waitUntil
 * while background work posts its results to the main looper, and then checks the activity that
 * screen started next. The signUp and logIn helpers fill in and submit the real forms. The mails
 * helper copies everything written to standard output while its block runs, so a test can read
 * what the backend printed.
 */
package com.project.vivareal

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.textfield.TextInputLayout
import com.jalderex.core.di.CORE_BASE_HOST
import com.project.vivareal.activity.EmailConfirmationSentActivity
import com.project.vivareal.activity.ExecuteForgotPasswordActivity
import com.project.vivareal.activity.ForgotPasswordActivity
import com.project.vivareal.activity.TemporaryPasswordActivity
import com.project.vivareal.core.common.RemoteConfigContract
import com.project.vivareal.core.mainlist.MainListFragment
import com.project.vivareal.core.mainlist.MainListFragmentTest
import com.project.vivareal.core.ui.holders.PropertyItemHolder
import com.project.vivareal.fragment.MainMapFragment
import com.project.vivareal.fragment.MainMapFragmentTest
import com.project.vivareal.login.LoginActivity
import com.project.vivareal.newAccount.NewAccountActivity
import com.project.vivareal.npv.filter.migration.SearchLocationMigration
import com.project.vivareal.propertyDetails.PropertyDetailsActivity
import com.project.vivareal.util.deeplinking.Router
import com.squareup.picasso.PicassoProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream

/**
 * The program's pieces against the backend replacement (backend.BackendServer), as a run from the
 * start reaches it: the requests exactly as the app sends them, the made-up listings and accounts.
 */
@RunWith(RobolectricTestRunner::class)
class BackendReplacementTest : AppKoinTest() {

    @Before
    fun pointAtTheBackendReplacement() {
        GlobalContext.get().setProperty(CORE_BASE_HOST, backendUrl)
        Robolectric.setupContentProvider(PicassoProvider::class.java) // the listings' pictures
    }

    @Test
    fun theMapsViewportWithItsRawPipeFindsTheListingsAndAMarkersCardOpensThePage() {
        // the start's migration stores the first filter, no business chosen yet
        get<SearchLocationMigration>().migrate().blockingAwait()
        // The host activity provides the main_frame_content container, and commitNow attaches the
        // fragment before the next line.
        val host = Robolectric.buildActivity(MainMapFragmentTest.HostActivity::class.java).setup().get()
        val map = MainMapFragment()
        host.supportFragmentManager.beginTransaction().add(R.id.main_frame_content, map).commitNow()
        // mapManager is set only once the map is ready, which happens later on the looper.
        waitUntil { map.mapManager != null }

        // Moving the camera starts the viewport search; the backend is expected to return exactly
        // two listings for this area.
        map.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(-23.5662, -46.6844), 15f))
        waitUntil { map.mapManager.properties.size == 2 }
        val view = host.findViewById<MapView>(R.id.generic_map_map)!!
        val now = SystemClock.uptimeMillis()
        // A single ACTION_UP at the map view's centre acts as the tap; success is judged only by
        // the property pager gaining a card.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f, 0))
        waitUntil { map.propertyPager.childCount > 0 }
        map.propertyPager.getChildAt(0).performClick()

        // The card opens the page with startActivityForResult, so the "ForResult" queue is read.
        // The data is the listing link prefix, with nothing after "imovel/".
        assertEquals("vivareal://vivareal.com.br/imovel/", shadowOf(host).nextStartedActivityForResult.intent.dataString)
    }

    @Test
    fun aPushLinksSearchShowsThePlacesListingsToAGuest() {
        // the result list as MainTabFragmentFactory makes it for the home screen a push opened
        val list = MainListFragment().apply { arguments = bundleOf("extra_deep_url" to "https://www.vivareal.com.br/aluguel/rs/porto-alegre/") }
        val host = Robolectric.buildActivity(MainListFragmentTest.HostActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(R.id.main_frame_content, list).commitNow()

        val recycler = host.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Each call lays the recycler out again at 1000×8000, so rows bind without a window. It
        // then reads the city of every PropertyItemHolder; waitUntil calls it repeatedly until
        // rows appear.
        val cities = {
            recycler.layout(0, 0, 1000, 8000) // every row at once
            recycler.children().filterIsInstance<PropertyItemHolder>().map { it.property.cityName }
        }
        waitUntil { cities().isNotEmpty() }
        // Exactly one row, and its city must be the one the deep link named.
        assertEquals(listOf("Porto Alegre"), cities())
    }

    @Test
    fun aLoginBeforeTheEmailIsConfirmedOpensTheConfirmationSentScreen() {
        // The account exists but its email is unconfirmed, which is why login routes to the
        // confirmation screen.
        signUp("bia@example.com")
        val login = logIn("bia@example.com", "secret123")
        assertEquals(EmailConfirmationSentActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLoginWithTheResetsTemporaryPasswordOpensTheTemporaryPasswordScreen() {
        // The whole flow runs inside mails, so the reset mail the backend prints lands in the
        // returned string.
        val mails = mails {
            signUp("caio@example.com")
            val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java,
                Intent(app, ForgotPasswordActivity::class.java).putExtra(LoginActivity.EMAIL, "caio@example.com")).setup().get()
            // The click handler takes a View; null is enough for it here.
            forgot.onButtonForgotPasswordClicked(null)
            // The forgot screen's started intent builds the reset screen, and main_container
            // becoming visible marks the reset as done.
            val reset = Robolectric.buildActivity(ExecuteForgotPasswordActivity::class.java, shadowOf(forgot).nextStartedActivity).setup().get()
            waitUntil { reset.findViewById<View>(R.id.main_container)!!.visibility == View.VISIBLE }
        }
        // the temporary password the reset mail carries
        val temporary = Regex("temporary password=(\\S+)").find(mails)!!.groupValues[1]
        // The account still has its temporary password, so login routes to the temporary password
        // screen.
        val login = logIn("caio@example.com", temporary)
        assertEquals(TemporaryPasswordActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun aListingWhoseAccountAllowsChatShowsTheContactButtonBesideTheChat() {
        // the remote values, as the splash fetches them
        get<RemoteConfigContract>().fetch().blockingAwait()
        // a push for listing 1002, whose advertiser's account allows chat
        val page = Robolectric.buildActivity(PropertyDetailsActivity::class.java, Router(app).buildIntents(mapOf("id" to "1002"), false).last()).setup().get()
        // single() also asserts that the bottom bar holds exactly one Button.
        val contact = page.findViewById<ViewGroup>(R.id.pdp_bottom_buttons)!!.descendants().filterIsInstance<Button>().single()
        waitUntil { contact.isShown }
        assertTrue(page.findViewById<View>(R.id.chatView)!!.isShown)
    }

    /**
     * Creates the account through the register form and waits until that screen finishes.
     */
    private fun signUp(email: String) {
        val activity = Robolectric.buildActivity(NewAccountActivity::class.java, Intent(app, NewAccountActivity::class.java)).setup().get()
        mapOf(R.id.til_account_edit_name to "Bia Souza", R.id.til_account_edit_email to email, R.id.til_account_edit_password to "secret123")
            .forEach { (id, text) -> activity.findViewById<TextInputLayout>(id)!!.editText!!.setText(text) }
        activity.onButtonAccountRegisterClicked(null)
        waitUntil { activity.isFinishing }
        shadowOf(activity).nextStartedActivity // where the confirmation went, not the login's answer
    }

    /** LoginActivity as the account tab opens it, the login sent; it is done when it finishes. */
    private fun logIn(email: String, password: String): LoginActivity =
        Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java).putExtra("request_code", 1)).setup().get().apply {
            findViewById<TextInputLayout>(R.id.til_login_email)!!.editText!!.setText(email)
            findViewById<TextInputLayout>(R.id.til_login_password)!!.editText!!.setText(password)
            onButtonLoginClicked(null)
            waitUntil { isFinishing }
        }

    /** What the backend printed (its mails) while the block ran. */
    private fun mails(block: () -> Unit): String {
        // Every byte goes both to the original stream and to the copy, under one lock, because
        // background threads may print meanwhile. The original stream is restored in finally even
        // if the block throws.
        val out = System.out
        val copy = ByteArrayOutputStream()
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) = synchronized(copy) { out.write(b); copy.write(b) }
        }, true))
        try { block() } finally { System.setOut(out) }
        return synchronized(copy) { copy.toString(Charsets.UTF_8) }
    }

    /**
     * Covers only the currently attached children, which is why callers lay the recycler out
     * first.
     */
    private fun RecyclerView.children() = (0 until childCount).map { getChildViewHolder(getChildAt(it)) }

    /**
     * Walks the tree depth-first and includes the view itself.
     */
    private fun View.descendants(): List<View> =
        listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).descendants() } else emptyList()

    companion object {
        // Shared by every test in the class. start() in @BeforeClass returns the URL before any
        // @Before reads backendUrl.
        private val backend = BackendServer()
        private lateinit var backendUrl: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backendUrl = backend.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }
}
