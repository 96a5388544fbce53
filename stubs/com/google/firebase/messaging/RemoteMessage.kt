// Stands in for com.google.firebase.messaging.RemoteMessage (firebase-messaging is not served): a received
// push message with its data payload and optional notification part.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>, val notification: Notification? = null) {

    class Notification(val title: String?, val body: String?)
}
