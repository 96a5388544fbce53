/*
 * Shows the contacted-properties layout, reported under the screen name "Contacted Properties",
 * with an up arrow in the action bar.
 */
package com.project.vivareal.activity

import android.os.Bundle

import com.project.vivareal.R
import com.project.vivareal.core.ui.activities.TrackableActionBarActivity

class ContactedPropertiesActivity : TrackableActionBarActivity() {

    override fun getScreenName(): String {
        return "Contacted Properties"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contacted_properties)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Treats the up arrow like the back button and returns true to mark the navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
