/*
 * Turns Firebase pushes into chat notifications. notify keys everything on the hubId data value:
 * it skips the hub in Chat.currentHubId, makes sure the channel exists, and posts with the hub id
 * as tag plus a fixed id, so a newer push for a hub replaces the older one. clear cancels by a
 * ChatItem's id, which must equal that tag.
 */
package com.jalderex.chat.features.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.RemoteMessage
import com.jalderex.chat.Chat
import com.jalderex.chat.R
import com.jalderex.chat.features.chats.ui.models.ChatItem

/**
 * Chat pushes: one notification per hub, tagged with the hub id.
 */
object Notification {

    private const val CHANNEL_ID = "CHAT"
    /**
     * Fixed id: the hub-id tag alone tells notifications apart.
     */
    private const val NOTIFICATION_ID = 1
    private const val KEY_HUB_ID = "hubId"
    private const val KEY_TITLE = "title"
    private const val KEY_MESSAGE = "message"

    /**
     * Returns false when the push is not a chat message. A message for the hub on screen is
     * consumed without being shown.
     */
    fun notify(context: Context, remoteMessage: RemoteMessage): Boolean {
        // A push counts as chat only when its data carries the hubId key.
        val hubId = remoteMessage.data[KEY_HUB_ID] ?: return false
        if (hubId == Chat.currentHubId) return true
        val manager = NotificationManagerCompat.from(context)
        // Channels exist only from API 26; creating an existing one again does no harm, so it runs
        // on each push.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.chat_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_chat_notification)
            .setContentTitle(remoteMessage.notification?.title ?: remoteMessage.data[KEY_TITLE])
            .setContentText(remoteMessage.notification?.body ?: remoteMessage.data[KEY_MESSAGE])
            .setAutoCancel(true)
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            // A request code from the hub id gives each hub its own PendingIntent.
            builder.setContentIntent(PendingIntent.getActivity(context, hubId.hashCode(), it, PendingIntent.FLAG_IMMUTABLE))
        }
        // With notifications off nothing is posted, yet true is still returned.
        if (manager.areNotificationsEnabled()) {
            try {
                manager.notify(hubId, NOTIFICATION_ID, builder.build())
            } catch (e: SecurityException) {
                return false
            }
        }
        return true
    }

    fun clear(context: Context, item: ChatItem) {
        NotificationManagerCompat.from(context).cancel(item.id, NOTIFICATION_ID)
    }
}
