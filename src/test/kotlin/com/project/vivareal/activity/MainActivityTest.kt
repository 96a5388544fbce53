package com.project.vivareal.activity

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.project.vivareal.AppKoinTest
import com.project.vivareal.R
import com.project.vivareal.nps.activity.NpsActivity
import com.project.vivareal.nps.fragment.NpsDialogFragment
import com.project.vivareal.pojos.VivaNps
import com.project.vivareal.util.MainActivityIntentCreator
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The home screen as the splash opens it (MainActivityIntentCreator).
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppKoinTest() {

    @Before
    fun picasso() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    private val opened = mutableListOf<ActivityController<MainActivity>>()

    private fun open(destination: String? = null): MainActivity {
        val intent = MainActivityIntentCreator.create(app).apply { destination?.let { putExtra("destination", it) } }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { opened += it }.get()
    }

    /** Closed, the home screens stop listening to EventBus (before AppKoinTest's own @After). */
    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    private val MainActivity.page get() = findViewById<ViewPager2>(R.id.main_layout_container)!!.currentItem

    @Test
    fun theBottomNavigationSwitchesTabsAndTheSearchButtonStaysWithTheResults() {
        val home = open()
        val navigation = home.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        val fab = home.findViewById<View>(R.id.search_fab)!!
        assertEquals(0, home.page)

        navigation.selectedItemId = R.id.main_tab_bookmarks
        assertEquals(2, home.page)
        assertEquals(View.GONE, fab.visibility)
        assertEquals(navigation.menu.findItem(R.id.main_tab_bookmarks).title, home.findViewById<Toolbar>(R.id.main_toolbar)!!.title)

        navigation.selectedItemId = R.id.main_tab_account
        assertEquals(4, home.page)
        navigation.selectedItemId = R.id.main_tab_result
        assertEquals(0, home.page)
        assertEquals(View.VISIBLE, fab.visibility)
    }

    @Test
    fun aPushsDestinationOpensItsTab() {
        assertEquals(2, open("favorites").page)
        assertEquals(3, open("advertise").page)
    }

    private fun answerNps(home: MainActivity, score: Int) {
        NpsDialogFragment.newInstance().show(home.supportFragmentManager, "npsDialogFragment")
        waitUntil { home.supportFragmentManager.findFragmentByTag("npsDialogFragment") != null }
        val dialog = (home.supportFragmentManager.findFragmentByTag("npsDialogFragment") as DialogFragment).dialog as AlertDialog
        dialog.listView.performItemClick(null, score, score.toLong())
    }

    @Test
    fun aHighNpsScoreAsksToRateTheAppAndALowOneAsksWhatToImprove() {
        val home = open()
        answerNps(home, 9)
        waitUntil { home.supportFragmentManager.findFragmentByTag("rateAppDialog") != null }

        answerNps(home, 5)
        val improve = shadowOf(home).nextStartedActivity
        assertEquals(NpsActivity::class.java.name, improve.component!!.className)
        assertEquals(5, improve.getParcelableExtra<VivaNps>("NPSObjectKey")!!.score)
    }
}
