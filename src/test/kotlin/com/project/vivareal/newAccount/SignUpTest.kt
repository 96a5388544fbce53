/*
 * Fills the sign-up form on NewAccountActivity and calls its register handler directly. One test
 * runs against a backend that creates the account, the other uses invalid fields. Success is
 * judged by the JSON posted to /v1/accounts and by the confirmation-sent screen started next with
 * the e-mail. Failure is judged by the error text on the offending field, its focus and the screen
 * staying open.
 */
package com.project.vivareal.newAccount

import android.content.Intent
import com.google.android.material.textfield.TextInputLayout
import com.project.vivareal.AppKoinTest
import com.project.vivareal.R
import com.project.vivareal.activity.EmailConfirmationSentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignUpTest : AppKoinTest() {

    /** The sign-up screen as the contacted-listings overlay opens it. */
    private fun openSignUp(name: String, email: String, password: String): NewAccountActivity =
        Robolectric.buildActivity(NewAccountActivity::class.java, Intent(app, NewAccountActivity::class.java)).setup().get().apply {
            field(R.id.til_account_edit_name).editText!!.setText(name)
            field(R.id.til_account_edit_email).editText!!.setText(email)
            field(R.id.til_account_edit_password).editText!!.setText(password)
        }

    /**
     * Looks a field up by its TextInputLayout id, and the !! fails the test if the layout lacks
     * one.
     */
    private fun NewAccountActivity.field(id: Int) = findViewById<TextInputLayout>(id)!!

    @Test
    fun signUpCreatesTheAccountAndShowsWhereTheConfirmationWent() {
        respond("/v1/accounts", 201)
        val activity = openSignUp("Ana Lima", "ana@example.com", "secret123")
        activity.onButtonAccountRegisterClicked(null)
        waitUntil { activity.isFinishing }

        // The body is JSON carrying the typed name and e-mail.
        val body = request("/v1/accounts").body.readUtf8()
        assertTrue(body, body.contains("\"name\":\"Ana Lima\"") && body.contains("\"email\":\"ana@example.com\""))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(EmailConfirmationSentActivity::class.java.name, next.component!!.className)
        // The e-mail is read under this literal key.
        assertEquals("ana@example.com", next.getStringExtra("com.project.vivareal.login.LoginActivity.EMAIL"))
    }

    @Test
    fun emptyNameThenABadEmailAreRefusedOnTheirFields() {
        val activity = openSignUp("", "ana@example.com", "secret123")
        // typed last in the password field, as a user would
        activity.field(R.id.til_account_edit_password).editText!!.requestFocus()
        activity.onButtonAccountRegisterClicked(null)
        // The test waits for the error text to appear rather than assuming validation is
        // synchronous.
        waitUntil { activity.field(R.id.til_account_edit_name).error != null }

        assertEquals(app.getString(R.string.error_name_surname), activity.field(R.id.til_account_edit_name).error)
        // Focus moves from the password field to the failing name field, so the user lands where
        // the fix is needed.
        assertTrue(activity.field(R.id.til_account_edit_name).editText!!.hasFocus())

        activity.field(R.id.til_account_edit_name).editText!!.setText("Ana Lima")
        // With the name fixed, validation moves on to the e-mail, and "ana@" is refused.
        activity.field(R.id.til_account_edit_email).editText!!.setText("ana@")
        activity.onButtonAccountRegisterClicked(null)
        waitUntil { activity.field(R.id.til_account_edit_email).error != null }
        assertEquals(app.getString(R.string.label_invalid_email), activity.field(R.id.til_account_edit_email).error)
        // Neither refusal closes the screen.
        assertTrue(!activity.isFinishing)
    }
}
