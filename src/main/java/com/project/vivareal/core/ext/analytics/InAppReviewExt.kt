/*
 * Records the in-app rating flow as a ThirdPartyEvent with a fixed service name and an empty data
 * map.
 */
package com.project.vivareal.core.ext.analytics

import com.jalderex.madmetrics.events.common.ThirdPartyEvent
import com.project.vivareal.analytics.Analytics

fun Analytics.sendInAppFlowEvent() {
    sendEvent(
        ThirdPartyEvent(
            serviceName = "Rate The App",
            data = mapOf()
        )
    )
}
