/*
 * Hosts PromotionPropertyListFragment with the listings from the intent and hands log-in results
 * to FavoriteUtil, so that a listing hearted before signing in gets saved. The fragment is added
 * only on a fresh start, because after a recreation the fragment manager restores it.
 */
package com.project.vivareal.core.ui.activities

import android.content.Intent
import android.os.Bundle
import com.project.vivareal.core.R
import com.project.vivareal.core.common.FavoriteUtil
import com.project.vivareal.core.common.Navigation
import com.project.vivareal.core.ui.fragments.PromotionPropertyListFragment
import com.project.vivareal.pojos.Property

/**
 * The promotion's listings, opened by Navigation.navPromotion (vivareal://vivareal.com.br/promotion/)
 * with the listings in PROPERTIES_EXTRA; the fragment sets its own toolbar.
 */
class PromotionPropertyListActivity : TrackableActionBarActivity() {

    /**
     * This name is the tracked screen and is also passed to saveAfterLogIn below.
     */
    override fun getScreenName() = "promotionPropertiesScreen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.generic_container_layout)
        if (savedInstanceState == null) {
            // This is null when the extra is missing, and the fragment receives it as it is.
            val properties = intent.getParcelableArrayListExtra<Property>(Navigation.PROPERTIES_EXTRA)
            supportFragmentManager.beginTransaction()
                .add(R.id.main_frame_content, PromotionPropertyListFragment.newInstance(properties))
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // signed in from a listing's heart: that listing is saved
        FavoriteUtil.saveAfterLogIn(this, requestCode, resultCode, data, screenName)
    }

    /**
     * Up only finishes, returning to whatever screen opened this one.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
