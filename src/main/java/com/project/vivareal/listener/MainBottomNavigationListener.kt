/*
 * Keeps the main screen's pager, floating button and toolbar title in step with the bottom
 * navigation bar, switching pages on each selection.
 */
package com.project.vivareal.listener

import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.navigation.NavigationBarView
import com.project.vivareal.R

class MainBottomNavigationListener(
    private val viewPager: ViewPager2?,
    private val fab: View?,
    private val toolbar: Toolbar?
) : NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        // Menu ids map to pager positions 0 to 4; an id outside these throws
        // NotMappedTabException.
        val position = when (item.itemId) {
            R.id.main_tab_result -> 0
            R.id.main_tab_discover -> 1
            R.id.main_tab_bookmarks -> 2
            R.id.main_tab_advertise -> 3
            R.id.main_tab_account -> 4
            else -> throw NotMappedTabException()
        }
        viewPager?.setCurrentItem(position, false)

        // The floating button shows only on the results tab; returning true keeps the item shown
        // as selected.
        fab?.visibility = if (item.itemId == R.id.main_tab_result) View.VISIBLE else View.GONE
        toolbar?.title = item.title

        return true
    }

    class NotMappedTabException : Throwable()
}
