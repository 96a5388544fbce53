package com.project.vivareal.listener

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Checks the bottom navigation's item of the page the pager shows (the menu is in page order).
 */
class BottomNavigationViewPageChangeListener(
    private val bottomNavigationView: BottomNavigationView
) : ViewPager2.OnPageChangeCallback() {

    /**
     * The page position is used as the menu index, so the pager must not have more pages than the
     * menu has items.
     */
    override fun onPageSelected(position: Int) {
        bottomNavigationView.menu.getItem(position).isChecked = true
    }
}
