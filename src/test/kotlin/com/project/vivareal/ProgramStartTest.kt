package com.project.vivareal

import android.app.Activity
import com.project.vivareal.activity.MainActivity
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.pojos.Lead
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProgramStartTest : AppKoinTest() {

    /**
     * The launcher the manifest declares, under the VivaApplication it names, runs the splash's
     * start-up chain (filter rules from the backend, the saved lead checked, the migrations) and then
     * starts the home screen with the intent MainActivityIntentCreator builds.
     */
    @Test
    fun launcherRunsTheStartUpChainAndOpensTheHomeScreen() {
        assertEquals(VivaApplication::class.java.name, app.applicationInfo.className)
        val preferences = get<SystemPreferences>()
        // A lead is saved first so the run can show the start-up chain cleared it.
        preferences.saveLead(Lead().apply { name = "Ana"; email = "ana@example"; phoneNumber = "11987654321" })

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch)
            .setup().get()
        // The splash's filter-rules request must reach the test server before the chain can
        // finish.
        request("/filter-rules/glossary/v3/")
        waitUntil { splash.isFinishing }

        // After clearing, loadLead is expected to give a lead with an empty name rather than null.
        assertEquals("", preferences.loadLead().name)
        assertTrue(preferences.isSearchLocationsMigrated && preferences.isUnitTypeMigrated)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
