/*
 * Hosts a ReportFragment for the Property passed as the extra_property intent extra, shown under a
 * report title with a close icon in place of the up arrow.
 */
package com.project.vivareal.core.ui.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.project.vivareal.core.R
import com.project.vivareal.pojos.Property

class ReportActivity : AppCompatActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        val extraProperty = intent.getParcelableExtra<Property>("extra_property")
        // Installed before super.onCreate so that, when the system restores a saved
        // ReportFragment, it is rebuilt with the property ID and account, since the fragment takes
        // them as constructor arguments.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                if (className == ReportFragment::class.java.name) {
                    return ReportFragment(extraProperty?.propertyId, extraProperty?.account)
                }
                return super.instantiate(classLoader, className)
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.generic_container_layout)
        val fragment = ReportFragment(extraProperty?.propertyId, extraProperty?.account)
        fragment.arguments = intent.extras
        setTitle(R.string.report_offer)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }
        // On recreation the restored fragment is already attached, so adding this one again would
        // stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.main_frame_content, fragment).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var status = false
        // The up/close button behaves like back and closes the report screen.
        if (item.itemId == android.R.id.home) {
            super.onBackPressed()
            status = true
        } else {
            status = super.onOptionsItemSelected(item)
        }

        return status
    }
}
