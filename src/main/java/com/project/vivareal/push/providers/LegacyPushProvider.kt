package com.project.vivareal.push.providers

import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.project.vivareal.push.PushNotificationReceiver

/**
 * The legacy push channel: a message carrying a push link ("p_dl") goes, its data as extras, to
 * PushNotificationReceiver as the ordered "PUSHIOPUSH" broadcast that the receiver reads. Its tokens
 * were registered by that channel's own server, which is not part of this program.
 */
class LegacyPushProvider(private val context: Context) : NotificationProvider {

    /**
     * A message without "p_dl" is left to the other providers and the app's own notifications.
     */
    override fun canHandle(remoteMessage: RemoteMessage): Boolean = remoteMessage.data.containsKey("p_dl")

    override fun handleMessage(remoteMessage: RemoteMessage) {
        // An explicit class makes the broadcast reach only PushNotificationReceiver.
        val intent = Intent(context.packageName + ".PUSHIOPUSH").setClass(context, PushNotificationReceiver::class.java)
        remoteMessage.data.forEach { (key, value) -> intent.putExtra(key, value) }
        context.sendOrderedBroadcast(intent, null)
    }

    /**
     * A new token needs nothing here.
     */
    override fun handleNewToken(token: String) = Unit
}
