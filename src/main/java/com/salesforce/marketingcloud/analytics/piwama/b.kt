/*
 * An app-close event stamped with the Date given at construction and tagged with the track_event
 * endpoint name.
 */
package com.salesforce.marketingcloud.analytics.piwama

import java.util.Date

import org.json.JSONObject

internal class b internal constructor(timestamp: Date) : c {
    private val a: Date = timestamp

    override fun a(): String {
        return "app_close"
    }

    override fun b(): Int {
        return 0
    }

    /**
     * The JSON body is filled by a(obj) on this instance rather than built here.
     */
    override fun c(): JSONObject {
        val obj = JSONObject()
        a(obj)
        return obj
    }

    override fun d(): String {
        return "track_event"
    }

    override fun e(): Date {
        return a
    }
}
