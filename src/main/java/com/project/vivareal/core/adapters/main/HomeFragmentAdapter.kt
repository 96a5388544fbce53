/*
 * Feeds a ViewPager2 with the fragments from the configuration list, where every entry is a
 * MainTabListener. Item ids come from each fragment's hashCode, so containsItem and getItemId
 * agree and the state adapter can tell when a slot's fragment was swapped. setListMode and
 * setMapMode replace the fragment in the first slot and call notifyDataSetChanged so the pages are
 * rebuilt.
 */
package com.project.vivareal.core.adapters.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.project.vivareal.core.mainlist.MainListFragment

class HomeFragmentAdapter(
    fragmentActivity: FragmentActivity,
    private val configuration: Configuration,
    private val mapFragmentListener: MainTabListener
) : FragmentStateAdapter(fragmentActivity), ViewPager.OnPageChangeListener {

    /**
     * Working copy that the pager reads; it starts equal to the configured list.
     */
    private var fragments: MutableList<MainTabListener> = configuration.fragments.toMutableList()

    private fun getItem(position: Int): Fragment {
        // The cast assumes each MainTabListener in the list is also a Fragment, otherwise a
        // ClassCastException is thrown.
        return fragments[position] as Fragment
    }

    override fun containsItem(itemId: Long): Boolean {
        return fragments.map { it.hashCode().toLong() }.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        return getItem(position)
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Fires the open-tracking event of the configured tab at the selected position.
     */
    override fun onPageSelected(position: Int) {
        configuration.fragments[position].trackOpenFragmentEvent()
    }

    fun setListMode(fragment: MainListFragment) {
        // Rebuilt from the configuration each time, so only the first slot differs from the
        // configured list.
        fragments = configuration.fragments.toMutableList().apply {
            set(MAP_POSITION, fragment)
        }

        notifyDataSetChanged()
    }

    fun setMapMode() {
        // Only index 0 changes; the other slots keep whatever the current list held.
        fragments[0] = mapFragmentListener
        notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        val MAP_POSITION = 0
    }

    data class Configuration(
        val fragments: List<MainTabListener>
    )
}
