/*
 * Drives MadMetrics with recording providers in place of real trackers and checks which provider
 * receives each event and which fields it carries. The instance gets one main provider, a list of
 * third-party providers and a separate marketing provider, all sharing one UserData. JUnit builds
 * a fresh test instance for each test, so every Recorder starts empty and the single() checks
 * count only that test's calls.
 */
package com.jalderex.madmetrics

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.events.common.EventApplication
import com.jalderex.madmetrics.events.consumers.marketing.MarketingEvent
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.common.ProviderEvent
import com.jalderex.madmetrics.model.common.UserData
import com.jalderex.madmetrics.providers.TrackerProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MadMetricsTest {

    /**
     * Stores every tracked event and every user property in call order, so a test can compare
     * exact sequences.
     */
    private class Recorder(override val name: String) : TrackerProvider {
        val events = mutableListOf<ProviderEvent>()
        val properties = mutableListOf<Pair<String, String>>()
        override fun track(event: ProviderEvent) { events += event }
        override fun setUserProperty(key: String, value: String) { properties += key to value }
    }

    private val main = Recorder("main")
    private val third = Recorder("third")
    private val marketing = Recorder("marketing")
    private val madMetrics = MadMetrics(UserData("u1", "anon"), EventApplication.VIVAREAL, main, listOf(third), marketing)

    private val clashingEvent = object : Event() {
        override val eventVersion = EventVersion(2)
        override val type = "CLICK"
        override val name = "ButtonClicked"
        override val pageCategory = PageCategory.entries.first()
        // "type" here collides with the base field of the same name. "listing_id" does not, so the
        // two keys show how a clash is resolved and how a plain key passes through.
        override val properties: Map<String, Any?> = mapOf("type" to "lead-type", "listing_id" to "9")
        override val extraProperties: Map<String, Any?>? = null
    }

    @Test
    fun payloadKeysDoNotOverrideBaseFieldsAndMarketingGoesOnlyToMarketingProvider() {
        madMetrics.sendEvent(clashingEvent)
        madMetrics.sendMarketingEvent(object : MarketingEvent {
            override val name = "screen_view"
            override val parameters: Map<String, Any?> = mapOf("page" to "home")
        })

        val sent = main.events.single()
        assertEquals(sent, third.events.single())
        // The base field wins the clash: the event's "CLICK" is kept, not the payload's
        // "lead-type". The version number is sent as the string "2".
        assertEquals("CLICK", sent.fields["type"])
        assertEquals("9", sent.fields["listing_id"])
        assertEquals("2", sent.fields["event_version"])
        val marketingEvent = marketing.events.single()
        assertEquals("screen_view", marketingEvent.name)
        // Marketing parameters get user_id and anonymous_id from the UserData, plus the
        // application's value. Because main.events holds exactly one event, the marketing event
        // never reached the main provider.
        assertEquals(mapOf("page" to "home", "user_id" to "u1", "anonymous_id" to "anon", "application" to "vivareal"), marketingEvent.fields)
    }

    @Test
    fun clearedUserIdReachesEveryProviderAndLeavesEventsWithoutUser() {
        // Clearing the id is sent to every provider as the user property "user_id" with an empty
        // value. After that, events leave user_id out.
        madMetrics.setUserId(null)
        // Providers are blocked by name, so "third" gets nothing while main still receives the
        // event.
        madMetrics.sendEvent(clashingEvent, blockedProviders = listOf("third"))

        listOf(main, third, marketing).forEach { assertEquals(listOf("user_id" to ""), it.properties) }
        assertTrue(third.events.isEmpty())
        assertEquals(null, main.events.single().fields["user_id"])
    }
}
