package com.project.vivareal.ext

import android.content.Context

import androidx.core.app.NotificationManagerCompat

import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk

/**
 * Tells the marketing cloud whether the user lets the app show notifications.
 */
fun SFMCSdk.Companion.updatePushPermission(context: Context) {
    // Reads the current system setting on each call, so it must be called again after the user
    // changes it.
    setPushEnabled(NotificationManagerCompat.from(context).areNotificationsEnabled())
}
