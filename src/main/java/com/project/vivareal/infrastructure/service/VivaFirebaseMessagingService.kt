/*
 * Turns incoming push messages into system notifications and forwards refreshed tokens.
 * onMessageReceived logs the push, then offers it to the injected providers, then to the chat
 * handler when the chat_android toggle is on, and calls showNotification only if neither takes it.
 * showNotification registers the channel, fills a builder from the notification payload or the
 * data map, attaches a tap intent that Router builds from the data, may load a large icon, and
 * posts the result through showBigTextNotification.
 */
package com.project.vivareal.infrastructure.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.jalderex.chat.features.notification.Notification
import com.project.vivareal.R
import com.project.vivareal.VivaApplication
import com.project.vivareal.core.common.RemoteConfigContract
import com.project.vivareal.push.providers.NotificationProviders
import com.project.vivareal.util.deeplinking.Router
import com.squareup.picasso.Picasso

import java.io.IOException
import java.util.Random

import org.koin.android.ext.android.inject

class VivaFirebaseMessagingService : FirebaseMessagingService() {

    private val notificationProviders: NotificationProviders by inject()

    private val remoteConfig: RemoteConfigContract by inject()

    /**
     * Runs before every notification is built, because posting to CHANNEL_ID needs the channel to
     * exist; registering an existing id again does not create a second channel.
     */
    private fun createNotificationChannel() {
        val name = getString(R.string.channel_name)
        val description = getString(R.string.channel_description)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(CHANNEL_ID, name, importance)
        channel.description = description
        // Register the channel with the system
        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager!!.createNotificationChannel(channel)
    }

    private fun showBigTextNotification(
        builder: NotificationCompat.Builder,
        msg: String?,
        notificationManager: NotificationManagerCompat
    ) {
        builder.setStyle(
            NotificationCompat.BigTextStyle()
                .bigText(msg)
        )
        // The fixed id 1 means each new notification replaces the one still shown instead of
        // stacking beside it.
        notificationManager.notify(1, builder.build())
    }

    private fun showNotification(
        context: Context,
        data: Map<String, String>?,
        notification: RemoteMessage.Notification?
    ) {

        createNotificationChannel()

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
        var title = getString(R.string.app_name)
        var message = ""
        val image: String?
        if (notification != null) {
            title = notification.title ?: getString(R.string.app_name)
            message = notification.body ?: ""
            image = ""
        } else if (data != null) {
            message = data["alert"] ?: ""
            image = data["p_img"]
        } else {
            image = ""
        }

        builder.setSmallIcon(R.drawable.ic_stat_notify)
            .setContentTitle(title)
            .setContentText(message)
            .setDefaults(android.app.Notification.DEFAULT_ALL)
        builder.priority = NotificationCompat.PRIORITY_HIGH
        builder.setTicker(message)
        builder.color = ContextCompat.getColor(context, R.color.blue_azure)

        val intents = Router(this@VivaFirebaseMessagingService)
            .buildIntents(data, false)
        // When Router returns two intents the second one is opened; any other size uses the first,
        // and an empty list would throw here.
        val intent = if (intents.size == 2) intents[1] else intents[0]

        intent.action = Intent.ACTION_VIEW

        val pendingIntent =
            PendingIntent.getActivity(context, Random().nextInt(), intent, PendingIntent.FLAG_IMMUTABLE)
        builder.setContentIntent(pendingIntent)
        builder.setAutoCancel(true)

        if (!image.isNullOrEmpty()) {
            try {
                // Picasso's get() loads synchronously, which works because messages arrive off the
                // main thread; an IOException leaves the notification without a large icon.
                val decodedImage = Picasso.get().load(image).get()
                builder.setLargeIcon(decodedImage)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        val notificationManager = NotificationManagerCompat.from(this)
        showBigTextNotification(builder, message, notificationManager)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Every received push is counted, with an empty property map, before deciding who shows
        // it.
        VivaApplication.getInstance().analyticsManager.pushReceived(emptyMap())
        // Registered providers take first claim; the fallback runs when the chat toggle is off
        // or the chat handler declines the message.
        if (notificationProviders.canHandle(remoteMessage)) {
            notificationProviders.handleMessage(remoteMessage)
        } else if (!remoteConfig.getToggle("chat_android") || !Notification.notify(this, remoteMessage)) {
            showNotification(this, remoteMessage.data, remoteMessage.notification)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The new token goes to the same providers that handle messages.
        notificationProviders.handleNewToken(token)
    }

    companion object {
        private const val CHANNEL_ID = "VIVAREAL"
    }
}
