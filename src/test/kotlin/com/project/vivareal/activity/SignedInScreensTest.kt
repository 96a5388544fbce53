/*
 * Checks the screens a signed-in user sees: the profile editor, the contacted listings, and the
 * log-out through AccountViewModel. signIn logs in through LoginViewModel, with token and profile
 * answers queued first, and waits until the user controller reports a session, so it must run
 * before any screen that reads the user. The contacted screen's tabs follow the chat_android and
 * scheduler_android remote toggles, which are put into RemoteConfigContract before each screen is
 * opened.
 */
package com.project.vivareal.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jalderex.scheduler.Scheduler
import com.jalderex.scheduler.features.detail.DetailActivityTest
import com.google.android.material.textfield.TextInputLayout
import com.jalderex.madmetrics.events.consumers.account.LogoutEmailEvent
import com.project.vivareal.AppKoinTest
import com.project.vivareal.R
import com.project.vivareal.account.AccountScreenState
import com.project.vivareal.account.AccountViewModel
import com.project.vivareal.core.ListingJobsTest
import com.project.vivareal.core.common.RemoteConfigContract
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.login.LoginViewModel
import com.project.vivareal.util.events.UpdateProfileEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignedInScreensTest : AppKoinTest() {

    /**
     * The profile answer with the given name; the save test answers again with the new name, and
     * the stored user is checked against that.
     */
    private fun profile(name: String) = """{"uuid":"u-1","name":"$name","emails":[{"email":"ana@example.com"}],"privacyTermsOptIns":{"v2":true}}"""

    private fun signIn() {
        respond("/oauth/token", 200, """{"access_token":"a1","refresh_token":"r1","expires_in":3600}""")
        respond("/v1/accounts/me", 200, profile("Ana Lima"))
        get<LoginViewModel>().loginWithEmail("ana@example.com", "secret123")
        // The log-in completes only after the call returns, so the test waits until the user
        // controller holds a session.
        waitUntil { app.userController.isUserLogged }
    }

    /** The profile editor as the account tab opens it. */
    private fun openProfile() = Robolectric.buildActivity(UserProfileActivity::class.java, Intent(app, UserProfileActivity::class.java)).setup().get()

    @Test
    fun profileEditorSavesTheNameAndItsLogoutReturns6001() {
        signIn()
        val editor = openProfile()
        val name = editor.findViewById<TextInputLayout>(R.id.til_profile_name)!!.editText!!
        assertEquals("Ana Lima", name.text.toString())
        name.setText("Ana Souza")
        // The answer is replaced only after the form has shown the first name, so the save is
        // answered with the edited one.
        respond("/v1/accounts/me", 200, profile("Ana Souza"))
        editor.onButtonSaveClicked(null)
        waitUntil { editor.isFinishing }

        // Saving finishes the editor with RESULT_OK, stores the user under the new name and posts
        // an UpdateProfileEvent.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertEquals("Ana Souza", get<SystemPreferences>().loadUser().name)
        assertTrue(event<UpdateProfileEvent>() != null)

        val logout = openProfile()
        logout.onButtonLogoutClicked(null)
        // Log-out sets result code 6001 right on the click, so no wait is needed before the check.
        assertEquals(6001, shadowOf(logout).resultCode)
    }

    /** The contacted listings as the account tab opens them. */
    private fun openContacted() =
        Robolectric.buildActivity(ContactedPropertiesActivity::class.java, Intent(app, ContactedPropertiesActivity::class.java)).setup().get()

    @Test
    fun contactedListingsShowTheTabsTheRemoteTogglesAllow() {
        signIn()
        respond("/user-interests", 200, """{"items":[{"listing":${ListingJobsTest.GLUE_LISTING},"createdAt":"2024-01-03T10:00:00Z"}]}""")
        val config = get<RemoteConfigContract>()
        // Chat on and scheduler off gives the Chat and E-mail tabs; the guest overlay is hidden
        // because the user is signed in.
        config.putAll(mapOf("chat_android" to "true", "scheduler_android" to "false"))
        val chat = openContacted()
        assertEquals(View.GONE, chat.findViewById<View>(R.id.login_dialog_overlay)!!.visibility)
        assertEquals(listOf("Chat", "E-mail"), tabTexts(chat))

        // the appointments tab lists the user's upcoming visits from the scheduler API
        Scheduler.baseUrl = server.url("/").toString()
        // The consumer path carries u-1, the id of the signed-in profile, and one appointment is
        // served for it.
        respond("/appointment/consumer/u-1", 200, "[${DetailActivityTest.APPOINTMENT}]")
        config.putAll(mapOf("chat_android" to "false", "scheduler_android" to "true"))
        val appointments = openContacted()
        assertEquals(listOf("Agendamentos", "E-mail"), tabTexts(appointments))
        // The pager's current page lists that one appointment.
        waitUntil { pageList(appointments)?.adapter?.itemCount == 1 }

        // with no optional tab the e-mail page stands alone, the strip hidden; it lists the contacted listings
        config.putAll(mapOf("scheduler_android" to "false"))
        val email = openContacted()
        // The pager adapter has a single page.
        assertEquals(1, email.findViewById<ViewPager>(R.id.contactedViewPager)!!.adapter!!.count)
        assertEquals(View.GONE, email.findViewById<View>(R.id.contactedTabLayout)!!.visibility)
        // That one page lists the single item served by /user-interests.
        waitUntil { pageList(email)?.adapter?.itemCount == 1 }
    }

    /**
     * The tab titles, in the order they are shown.
     */
    private fun tabTexts(activity: Activity) = activity.findViewById<TabLayout>(R.id.contactedTabLayout)!!.let { tabs ->
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    /** The list of the pager's current page. */
    private fun pageList(activity: Activity) = activity.findViewById<ViewPager>(R.id.contactedViewPager)!!
        .findViewById<RecyclerView>(R.id.contacted_list)

    @Test
    fun guestOverlayButtonsStartFacebookAndGoogleSignIn() {
        val activity = openContacted()
        // Without signIn, the overlay offering a log-in stays visible.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.login_dialog_overlay)!!.visibility)

        activity.findViewById<View>(R.id.login_dialog_facebook)!!.performClick()
        // Each button starts its provider's sign-in screen for a result; Google's button is a
        // ViewGroup whose first child takes the click.
        assertEquals("com.facebook.FacebookActivity", shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
        activity.findViewById<ViewGroup>(R.id.btn_google_sign_in)!!.getChildAt(0).performClick()
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
            shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun logoutEndsTheSessionOnlyWhenTheBackendConfirmsIt() {
        signIn()
        val viewModel = get<AccountViewModel>()
        respond("/oauth/logout", 500)
        // A 500 from /oauth/logout leads to LogOutError, and the session is kept.
        viewModel.logout(app, app.userController, LogoutEmailEvent())
        waitUntil { viewModel.state.value == AccountScreenState.LogOutError }
        assertTrue(app.userController.isUserLogged)

        respond("/oauth/logout", 200)
        viewModel.logout(app, app.userController, LogoutEmailEvent())
        // Only the 200 answer ends the session.
        waitUntil { viewModel.state.value == AccountScreenState.LogOut }
        assertTrue(!app.userController.isUserLogged)
    }
}
