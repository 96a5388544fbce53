/*
 * A page-view event that carries a required URL, an optional title, item and search terms, and a
 * timestamp, tagged with track_view. The init block runs each text value through a(value, name,
 * flag), with the flag true only for the URL. The constructor is declared to throw
 * IllegalArgumentException. c() builds the JSON payload from the stored values, and f, g, h and i
 * return them.
 */
package com.salesforce.marketingcloud.analytics.piwama

import android.text.TextUtils

import com.salesforce.marketingcloud.internal.m

import java.util.Date

import org.json.JSONObject

internal class h @Throws(IllegalArgumentException::class) constructor(
        url: String, title: String?, item: String?, searchTerms: String?, timestamp: Date) : c {
    private val a: Date = timestamp
    private val b: String
    private val c: String?
    private val d: String?
    private val e: String?

    override fun c(): JSONObject {
        val obj = JSONObject()
        // Here d() is the method, which gives track_view, while d without parentheses below is the
        // item field.
        obj.put("api_endpoint", d())
        obj.put("timestamp", m.a(e()))
        obj.put("url", b)
        // isEmpty is true for both null and empty strings, so missing optional values are left out
        // of the JSON.
        if (!TextUtils.isEmpty(c)) {
            obj.put("title", c)
        }
        if (!TextUtils.isEmpty(d)) {
            obj.put("item", d)
        }
        if (!TextUtils.isEmpty(e)) {
            obj.put("search", e)
        }
        return obj
    }

    override fun b(): Int {
        return 8888
    }

    override fun a(): String {
        return ""
    }

    override fun d(): String {
        return "track_view"
    }

    override fun e(): Date {
        return a
    }

    fun f(): String? {
        return d
    }

    fun g(): String? {
        return e
    }

    fun h(): String? {
        return c
    }

    fun i(): String {
        return b
    }

    /**
     * Each optional value is checked only when it is non-null, so null inputs stay null and never
     * reach a().
     */
    init {
        this.b = a(url, "url", true)
        this.c = if (title != null) a(title, "title", false) else null
        this.d = if (item != null) a(item, "item", false) else null
        this.e = if (searchTerms != null) a(searchTerms, "search", false) else null
    }
}
