/*
 * Plays Firebase In-App Messaging impressions and clicks through Banner and checks the
 * InAppMessageEvent values that reach the listener. A default FirebaseApp with test options is
 * created when none exists, since FirebaseInAppMessaging.getInstance needs one. The main looper is
 * idled after each step so posted work reaches the listener. The test ends by checking that a
 * second setCuid neither doubles events nor replaces the first anonymous id.
 */
package com.jalderex.banner

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.CampaignMetadata
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.inappmessaging.model.MessageType
import com.jalderex.banner.domain.Banner
import com.jalderex.banner.domain.BannerEventProperties
import com.jalderex.banner.domain.BannerEventType
import com.jalderex.banner.domain.InAppMessageEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the library as the app's BannerInitializer.init does and plays In-App Messaging
 * impressions and clicks through it.
 */
@RunWith(RobolectricTestRunner::class)
class BannerTest {

    @Test
    fun inAppMessagesReachTheListenerAsBannerEvents() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Skips creating the default app when one already exists in the process, since
        // initializing it twice would fail.
        if (FirebaseApp.getApps(context).none { it.name == FirebaseApp.DEFAULT_APP_NAME }) {
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("key").build()
            )
        }
        val events = mutableListOf<InAppMessageEvent>()
        // This cuid becomes the anonymous_id of every event below.
        Banner.setCuid(cuid = "anon-1")
        Banner.setInAppMessageListener { events += it }
        // Runs what setCuid and setInAppMessageListener posted to the main looper before any
        // message is sent.
        shadowOf(Looper.getMainLooper()).idle()

        val messaging = FirebaseInAppMessaging.getInstance()
        messaging.impressionDetected(InAppMessage(CampaignMetadata("Promo"), MessageType.MODAL))
        messaging.messageClicked(InAppMessage(null, null), Action(null))
        messaging.impressionDetected(InAppMessage(CampaignMetadata("Card"), MessageType.CARD))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(3, events.size)
        assertEquals(BannerEventType.IN_APP_MESSAGING_RENDERED, events[0].bannerEventType)
        assertEquals(
            mapOf("campaign_name" to "Promo", "type" to "Modal", "anonymous_id" to "anon-1"),
            events[0].eventProperties
        )
        // The same three values are exposed both as a map and as BannerEventProperties. MODAL
        // appears as "Modal".
        assertEquals(BannerEventProperties("Promo", "Modal", "anon-1"), events[0].bannerEventProperties)

        // A message without campaign or type is reported with a null name as Unsupported.
        assertEquals(BannerEventType.IN_APP_MESSAGING_CLICKED, events[1].bannerEventType)
        // The message built with nulls gives a null campaign name and the type "Unsupported".
        assertEquals(BannerEventProperties(null, "Unsupported", "anon-1"), events[1].bannerEventProperties)
        // CARD maps to "Card".
        assertEquals("Card", events[2].eventProperties["type"])

        // A second start keeps the first collection, so events are not doubled.
        Banner.setCuid(cuid = "anon-2")
        shadowOf(Looper.getMainLooper()).idle()
        messaging.impressionDetected(InAppMessage(CampaignMetadata("Again"), MessageType.BANNER))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, events.size)
        // Only one event is added for one impression, and the id stays "anon-1" rather than
        // "anon-2".
        assertEquals(BannerEventProperties("Again", "Banner", "anon-1"), events[3].bannerEventProperties)
    }
}
