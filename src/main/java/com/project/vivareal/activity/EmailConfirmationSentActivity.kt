/*
 * Screen that shows the e-mail address passed under LoginActivity.EMAIL and closes when OK is
 * tapped.
 */
package com.project.vivareal.activity

import android.os.Bundle
import android.widget.TextView
import com.project.vivareal.R
import com.project.vivareal.core.ui.activities.TrackableActionBarActivity
import com.project.vivareal.login.LoginActivity

/**
 * Tells the user that the confirmation e-mail went to the address given under LoginActivity.EMAIL.
 */
class EmailConfirmationSentActivity : TrackableActionBarActivity() {
    /**
     * Screen name this activity gives its TrackableActionBarActivity base.
     */
    override fun getScreenName() = "emailConfirmationSentScreen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.email_confirmation_sent_layout)
        // A missing extra passes null into the format string's argument.
        findViewById<TextView>(R.id.txt_email_sent)!!.text =
            getString(R.string.label_email_confirmation_sent, intent.getStringExtra(LoginActivity.EMAIL))
        // OK only finishes the activity; no result is set.
        findViewById<TextView>(R.id.button_ok)!!.setOnClickListener { finish() }
    }
}
