/*
 * Checks that the legacy analytics manager forwards events to its providers. The events are read
 * back from Robolectric's log under the Crashlytics and FirebaseAnalytics tags, and from a
 * Firestore collection. The banner test initialises the banner setup, lets the main looper run and
 * reports an in-app message impression. It then expects an event that carries the campaign name
 * and the installs id.
 */
package com.project.vivareal.legacyAnalytics

import android.os.Looper
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.model.CampaignMetadata
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.inappmessaging.model.MessageType
import com.jalderex.core.domain.interactor.common.GetCUIDInteractor
import com.project.vivareal.AppKoinTest
import com.project.vivareal.config.BannerInitializer
import com.project.vivareal.core.common.IAnalyticsManager
import com.project.vivareal.pojos.PropertyCount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LegacyAnalyticsTest : AppKoinTest() {

    /**
     * Crashlytics events are read as plain log messages, and each test picks the last one with the
     * event's prefix.
     */
    private fun crashLog() = ShadowLog.getLogsForTag("Crashlytics").map { it.msg }

    @Test
    fun legacyEventsReachTheirProviders() {
        val manager = AnalyticsManager.getInstance()
        // The singleton and the Koin binding for IAnalyticsManager are expected to be the same
        // object.
        assertSame(get<IAnalyticsManager>(), manager)

        manager.accountScreenOpened("menu")
        val event = crashLog().last { it.startsWith("E/Account Screen: ") }
        // No sign-in ran, so the event carries an empty uid next to the origin passed in.
        assertTrue(event, event.contains("\"origin\":\"menu\"") && event.contains("\"uid\":\"\""))

        manager.trackPermission("location", true)
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("permissionEvent") })

        manager.sendResult(mapOf("business" to "SALE"), PropertyCount(3, 0, 0, 0, 0))
        // The task's result is read without waiting, so the write must already be visible; the
        // filters go in unchanged, and the first PropertyCount value lands as the total count,
        // stored as a Long.
        val result = FirebaseFirestore.getInstance().collection("Search Result").get().result.documents.last().data!!
        assertEquals(mapOf("business" to "SALE"), result["Filters"])
        assertEquals(3L, (result["Result"] as Map<*, *>)["Total count"])
    }

    @Test
    fun bannerEventsReachTheAnalyticsWithTheInstallsId() {
        BannerInitializer.init(app, get())
        shadowOf(Looper.getMainLooper()).idle()

        // Idling after each step lets work posted to the main looper run before the log is read.
        FirebaseInAppMessaging.getInstance().impressionDetected(InAppMessage(CampaignMetadata("Promo"), MessageType.MODAL))
        shadowOf(Looper.getMainLooper()).idle()

        val event = crashLog().last { it.startsWith("E/in_app_messaging_rendered: ") }
        assertTrue(event, event.contains("\"campaign_name\":\"Promo\""))
        // The anonymous id in the event must equal what GetCUIDInteractor returns.
        assertTrue(event, event.contains("\"anonymous_id\":\"${get<GetCUIDInteractor>().execute()}\""))
    }
}
