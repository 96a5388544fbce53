package com.project.vivareal.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.project.vivareal.core.common.Util

/**
 * Registered for the connectivity broadcast (before Android Q): tells the listener whether the
 * device is online after each change.
 */
class NetworkReceiver(private val listener: NetworkReceiverListener) : BroadcastReceiver() {

    interface NetworkReceiverListener {
        fun onNetworkStateChanged(isOnline: Boolean)
    }

    /**
     * Reports the state read at this moment, not the broadcast's extras, so two broadcasts can
     * report the same value.
     */
    override fun onReceive(context: Context, intent: Intent) {
        listener.onNetworkStateChanged(Util.isOnline(context))
    }
}
