/*
 * Contract for an analytics backend that receives tracked events and user properties under a name.
 */
package com.jalderex.madmetrics.providers

import com.jalderex.madmetrics.model.common.ProviderEvent

interface TrackerProvider {
    val name: String
    fun track(event: ProviderEvent)
    fun setUserProperty(key: String, value: String)
}
