package com.project.vivareal.push.providers

import com.google.firebase.messaging.RemoteMessage

/**
 * A push channel of its own: it claims its messages before the app's notifications and takes the
 * device's new tokens.
 */
interface NotificationProvider {

    fun canHandle(remoteMessage: RemoteMessage): Boolean

    fun handleMessage(remoteMessage: RemoteMessage)

    fun handleNewToken(token: String)
}

/**
 * The registered providers (every NotificationProvider in Koin): the first that claims a message
 * takes it, and each one gets a new token.
 */
class NotificationProviders(private val providers: List<NotificationProvider>) {

    fun canHandle(remoteMessage: RemoteMessage): Boolean = providers.any { it.canHandle(remoteMessage) }

    fun handleMessage(remoteMessage: RemoteMessage) {
        // List order decides which provider takes a message that several claim. canHandle is asked
        // again here, so it must answer the same way for the same message.
        providers.firstOrNull { it.canHandle(remoteMessage) }?.handleMessage(remoteMessage)
    }

    fun handleNewToken(token: String) {
        // Every provider gets the token, whether it uses it or not.
        providers.forEach { it.handleNewToken(token) }
    }
}
