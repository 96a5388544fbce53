// Stands in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging is not served): the
// service the system starts for com.google.firebase.MESSAGING_EVENT; the app overrides its two callbacks.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Unlike Firebase, nothing here ever calls the two callbacks.
 */
abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
