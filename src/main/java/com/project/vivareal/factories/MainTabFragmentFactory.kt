package com.project.vivareal.factories

import androidx.core.os.bundleOf

import com.project.vivareal.advertise.AdvertiseFragment
import com.project.vivareal.core.adapters.main.MainTabListener
import com.project.vivareal.core.mainlist.MainListFragment
import com.project.vivareal.fragment.AccountFragment
import com.project.vivareal.fragment.BookmarkedPropertiesFragment
import com.project.vivareal.fragment.DiscoverFragment

/**
 * The home screen's tabs, in the order of the bottom navigation: the results list (searching the
 * deep link's results when there is one), discover, favorites, advertise and account.
 */
object MainTabFragmentFactory {

    /**
     * The list order is the tab order. A null deepLink still goes into the bundle under
     * extra_deep_url.
     */
    @JvmStatic
    fun createTabs(deepLink: String?): List<MainTabListener> = listOf(
        MainListFragment().apply { arguments = bundleOf("extra_deep_url" to deepLink) },
        DiscoverFragment(),
        BookmarkedPropertiesFragment(),
        AdvertiseFragment(),
        AccountFragment()
    )
}
