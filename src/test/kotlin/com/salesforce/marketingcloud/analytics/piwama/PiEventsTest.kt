/*
 * Checks, under Robolectric, the JSON that two event classes of this package produce for one fixed
 * instant.
 */
package com.salesforce.marketingcloud.analytics.piwama

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PiEventsTest {

    /**
     * A fixed instant keeps the expected UTC timestamp, written with milliseconds, the same on
     * every run.
     */
    private val time = Date(1_700_000_000_000L)

    @Test
    fun trackViewPayloadKeepsOnlyGivenFields() {
        // The test passes null and an empty string for two arguments and expects neither to add a
        // key.
        val payload = h("https://example.test/listing/1", "Listing", null, "", time).c()

        assertEquals("track_view", payload.getString("api_endpoint"))
        assertEquals("2023-11-14T22:13:20.000Z", payload.getString("timestamp"))
        assertEquals("https://example.test/listing/1", payload.getString("url"))
        assertEquals("Listing", payload.getString("title"))
        assertFalse(payload.has("item"))
        assertFalse(payload.has("search"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun trackViewRejectsBlankUrl() {
        // A URL of only spaces fails at construction, before any payload is built.
        h("  ", "Listing", null, null, time)
    }

    @Test
    fun appClosePayloadNamesTheEvent() {
        val payload = b(time).c()

        assertEquals("track_event", payload.getString("api_endpoint"))
        assertEquals("app_close", payload.getString("event_name"))
        assertEquals("2023-11-14T22:13:20.000Z", payload.getString("timestamp"))
    }
}
