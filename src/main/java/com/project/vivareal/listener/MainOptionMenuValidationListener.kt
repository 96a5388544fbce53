package com.project.vivareal.listener

import android.app.Activity

import androidx.viewpager2.widget.ViewPager2

/**
 * Has the activity prepare its options menu again for the page the pager shows.
 */
class MainOptionMenuValidationListener(
    private val activity: Activity
) : ViewPager2.OnPageChangeCallback() {

    /**
     * Runs on every page change, so onPrepareOptionsMenu is called again for the new page.
     */
    override fun onPageSelected(position: Int) {
        activity.invalidateOptionsMenu()
    }
}
