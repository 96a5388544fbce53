/*
 * Forwards ConnectivityManager network callbacks to one listener as a connected flag: onAvailable
 * reports true, while onLost and onUnavailable both report false.
 */
package com.project.vivareal.core.common

import android.net.ConnectivityManager
import android.net.Network

class AppNetworkCallback constructor(private val listener: AppNetworkCallbackListener) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        listener.onNetworkStateChanged(connected = true)
    }

    override fun onLost(network: Network) {
        listener.onNetworkStateChanged(connected = false)
    }

    override fun onUnavailable() {
        listener.onNetworkStateChanged(connected = false)
    }

    /**
     * Receives only the boolean; which Network changed is not passed on.
     */
    interface AppNetworkCallbackListener {
        fun onNetworkStateChanged(connected: Boolean)
    }
}
