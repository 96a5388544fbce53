/*
 * Checks Notification.notify and Notification.clear against Robolectric's shadow
 * NotificationManager. notify returns true for the chat pushes with a hubId used here and false
 * for the one without. It posts nothing for the hub set in Chat.currentHubId. clear removes the
 * notification for a given chat item. tearDown resets currentHubId because it is shared and would
 * otherwise carry into later tests.
 */
package com.jalderex.chat

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.jalderex.chat.features.chats.ui.models.ChatItem
import com.jalderex.chat.features.notification.Notification
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @After
    fun tearDown() {
        Chat.currentHubId = null
    }

    @Test
    fun chatPushesAreShownPerHubUnlessThatHubIsOnScreen() {
        // A push with no hubId returns false.
        assertFalse(Notification.notify(context, RemoteMessage(mapOf("title" to "Promoção"))))
        Chat.currentHubId = "hub1"
        // The push is for the hub now on screen: notify returns true, yet no notification is
        // posted.
        assertTrue(Notification.notify(context, RemoteMessage(mapOf("hubId" to "hub1", "message" to "Oi"))))
        assertEquals(0, shadowOf(manager).allNotifications.size)

        // A different hub gets a notification whose text is the push's message.
        assertTrue(Notification.notify(context, RemoteMessage(mapOf("hubId" to "hub2", "title" to "Ana", "message" to "Oi"))))
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Oi", shadowOf(shown).contentText)

        // The item carries "hub2" as its first value, matching the shown notification. After
        // clear, none remain.
        val item = ChatItem("hub2", "L1", "lead1", "pub1", "", "", "", "", "", "", "", Date(), "", "", Date())
        Notification.clear(context, item)
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }
}
