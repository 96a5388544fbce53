/*
 * Shows the temporary-password layout, reported as screen "temporaryPassword". Its send button
 * only closes the activity.
 */
package com.project.vivareal.activity

import android.os.Bundle
import android.widget.TextView

import com.project.vivareal.R
import com.project.vivareal.core.ui.activities.TrackableActionBarActivity

class TemporaryPasswordActivity : TrackableActionBarActivity() {
    override fun getScreenName(): String {
        return "temporaryPassword"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_temporary_password)
        // The !! makes onCreate throw if the layout has no button_send view.
        findViewById<TextView>(R.id.button_send)!!.setOnClickListener {
            finish()
        }
    }
}
