/*
 * Runs the e-mail login, its error routes, the password-reset chain and the e-mail confirmation
 * link against a local backend. Each screen is built with Robolectric, its fields are filled, and
 * its click handler is called directly with a null view. The next screen is built from the intent
 * the previous one started, so the tests follow the same hand-offs between screens. Results are
 * checked on the requests the backend received, the saved user and each activity's result code.
 */
package com.project.vivareal.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.project.vivareal.AppKoinTest
import com.project.vivareal.R
import com.project.vivareal.activity.EmailConfirmationActivity
import com.project.vivareal.activity.EmailConfirmationSentActivity
import com.project.vivareal.activity.ExecuteForgotPasswordActivity
import com.project.vivareal.activity.ForgotPasswordActivity
import com.project.vivareal.activity.TemporaryPasswordActivity
import com.project.vivareal.core.common.SystemPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppKoinTest() {

    /** LoginActivity as the account tab opens it (for result, request_code 1). */
    private fun openLogin(email: String, password: String): LoginActivity =
        Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java).putExtra("request_code", 1))
            .setup().get().apply {
                // The fields are filled after setup, once the views exist, and the click handler
                // reads them later.
                findViewById<TextInputLayout>(R.id.til_login_email)!!.editText!!.setText(email)
                findViewById<TextInputLayout>(R.id.til_login_password)!!.editText!!.setText(password)
            }

    @Test
    fun emailLoginSavesTheUserAndReturnsOk() {
        respond("/oauth/token", 200, """{"access_token":"a1","refresh_token":"r1","expires_in":3600,"token_type":"bearer"}""")
        respond("/v1/accounts/me", 200, """{"uuid":"u-1","name":"Ana Lima","emails":[{"email":"ana@example.com"}],"privacyTermsOptIns":{"v2":true}}""")
        val activity = openLogin("ana@example.com", "secret123")
        activity.onButtonLoginClicked(null)
        // Login finishes the activity only after the token and profile calls have answered, so
        // this wait covers both network steps.
        waitUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The password grant is form-encoded, so the @ in the e-mail arrives as %40.
        assertTrue(request("/oauth/token").body.readUtf8().contains("username=ana%40example.com"))
        // The saved user carries the name from the profile answer.
        assertEquals("Ana Lima", get<SystemPreferences>().loadUser().name)
        assertTrue(app.userController.isUserLogged)
    }

    @Test
    fun loginErrorsAreRoutedToTheirScreens() {
        // A 400 with invalid_grant is shown as the user-not-found message.
        respond("/oauth/token", 400, """{"error":"invalid_grant","error_description":"Bad credentials"}""")
        val activity = openLogin("ana@example.com", "wrong-pass")
        activity.onButtonLoginClicked(null)
        // the dialog the error routes to (a progress dialog shows first)
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == app.getString(R.string.label_user_not_found) }
        // After that error the screen stays open and no session is saved.
        assertTrue(!activity.isFinishing && !app.userController.isUserLogged)

        // The same activity is reused here; a 401 described as temporary-password-matches sends
        // the user to the temporary password screen and closes login.
        respond("/oauth/token", 401, """{"error":"unauthorized","error_description":"temporary-password-matches"}""")
        activity.onButtonLoginClicked(null)
        waitUntil { activity.isFinishing }
        assertEquals(TemporaryPasswordActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // an unconfirmed e-mail shows where the confirmation went
        respond("/oauth/token", 401, """{"error":"unauthorized","error_description":"User account is not verified"}""")
        // A new login screen is built because the first one has already finished.
        val unverified = openLogin("bia@example.com", "secret123")
        unverified.onButtonLoginClicked(null)
        waitUntil { unverified.isFinishing }
        val sent = shadowOf(unverified).nextStartedActivity
        assertEquals(EmailConfirmationSentActivity::class.java.name, sent.component!!.className)
        // The e-mail is passed under LoginActivity.EMAIL.
        assertEquals("bia@example.com", sent.getStringExtra(LoginActivity.EMAIL))
    }

    @Test
    fun forgotPasswordSendsTheResetForTheEmail() {
        respond("/v1/accounts/password/reset", 200)
        val login = openLogin("ana@example.com", "")
        // Each screen in the reset chain is built from the intent its predecessor started,
        // carrying the e-mail typed on the login screen.
        login.onTextViewForgotPasswordClicked(null)
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        forgot.onButtonForgotPasswordClicked(null)
        val execute = Robolectric.buildActivity(ExecuteForgotPasswordActivity::class.java, shadowOf(forgot).nextStartedActivity).setup().get()
        // main_container becomes visible once the reset succeeds, and the test uses that as its
        // completion signal.
        waitUntil { execute.findViewById<View>(R.id.main_container)!!.visibility == View.VISIBLE }

        // The reset body is just the form-encoded e-mail, which shows it made it through both
        // hand-offs.
        assertEquals("email=ana%40example.com", request("/v1/accounts/password/reset").body.readUtf8())

        // a refused reset sends the form back, which stays open to try again
        respond("/v1/accounts/password/reset", 404, """{"error":"Account not found"}""")
        forgot.onButtonForgotPasswordClicked(null)
        // Each click starts a fresh ExecuteForgotPasswordActivity, and after the 404 this one
        // finishes with RESULT_CANCELED, handing control back to the form.
        val refused = Robolectric.buildActivity(ExecuteForgotPasswordActivity::class.java, shadowOf(forgot).nextStartedActivity).setup().get()
        waitUntil { refused.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).resultCode)
    }

    @Test
    fun emailConfirmationLinkConfirmsAndOpensLogin() {
        respond("/account/email-confirmation", 200, "\"ok\"")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("vivareal://vivareal.com.br/email-confirmation?token=t-42&source=vivareal"))
        // the manifest routes the link to the screen
        val resolved = app.packageManager.resolveActivity(link.setPackage(app.packageName), 0)!!.activityInfo.name
        assertEquals(EmailConfirmationActivity::class.java.name, resolved)
        val activity = Robolectric.buildActivity(EmailConfirmationActivity::class.java, link).setup().get()
        waitUntil { activity.isFinishing }

        // Only the token query parameter goes into the JSON body; the source parameter is not
        // sent.
        assertEquals("""{"token":"t-42"}""", request("/account/email-confirmation").body.readUtf8())
        // Once confirmed, the screen finishes and opens login.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
