/*
 * Checks the event classes and the session repository through what they expose, not through any
 * tracker. Each event test builds an event directly and reads its baseFields map and
 * buildPayload() result: the fixed base fields, how properties and extras merge into the payload,
 * and when the payload is null. The session test passes explicit millisecond timestamps to
 * getSessionId, so no clock is involved and the timeout edge can be hit exactly.
 */
package com.jalderex.madmetrics

import com.jalderex.madmetrics.events.consumers.account.LogoutEvent
import com.jalderex.madmetrics.events.consumers.autocomplete.AutocompleteSuggestionEvent
import com.jalderex.madmetrics.events.consumers.favorites.FavoriteClickedEvent
import com.jalderex.madmetrics.events.consumers.lead.LeadClickedEvent
import com.jalderex.madmetrics.model.common.BusinessType
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.consumers.LeadIntent
import com.jalderex.madmetrics.model.consumers.LeadType
import com.jalderex.madmetrics.session.SessionRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class EventTest {

    @Test
    fun favoriteClickedCarriesBaseFieldsAndPayload() {
        val event = FavoriteClickedEvent(true, "L1", BusinessType.RENTAL, PageCategory.RESULT_PAGE)

        val base = event.baseFields
        assertEquals("FavoriteClicked", base["name"])
        assertEquals("CLICK", base["type"])
        assertEquals("11", base["event_version"])
        assertEquals(PageCategory.RESULT_PAGE.value, base["page_category"])
        // The id is "favorite-clicked-" followed by six hex digits or dashes. The next assertion
        // reads baseFields a second time and expects a different id, so a new id is produced on
        // every read.
        assertTrue((base["event_id"] as String).matches(Regex("favorite-clicked-[0-9a-f-]{6}")))
        assertNotEquals(base["event_id"], event.baseFields["event_id"])

        assertEquals(
            mapOf(
                "status" to true,
                "listing_id" to "L1",
                "business_type_context" to BusinessType.RENTAL.value,
                "screen" to PageCategory.RESULT_PAGE.value
            ),
            event.buildPayload()
        )
    }

    @Test
    fun leadExtrasAreMergedAfterPropertiesWithDefaults() {
        val payload = LeadClickedEvent(
            LeadType.WHATSAPP, "L2", PageCategory.LISTING_DETAIL_PAGE, LeadIntent.DEFAULT,
            userName = "Ana"
        ).buildPayload()!!

        // Extras are merged into the payload. The lead type goes under "type", and the userName
        // argument ends up under "name".
        assertEquals(LeadType.WHATSAPP.value, payload["type"])
        // Text fields the event was not given come out as empty strings. leadid must instead be
        // absent or null.
        assertEquals("", payload["subject"])
        assertEquals("", payload["business_type_context"])
        assertNull(payload["leadid"])
        assertEquals("Ana", payload["name"])
        assertEquals("", payload["email"])
    }

    @Test
    fun payloadIsNullWhenThereIsNothingToSendAndSubjectMayBeMissing() {
        // Overriding properties with an empty map leaves nothing to send, and buildPayload must
        // then return null rather than an empty map.
        val empty = object : LogoutEvent("email") {
            override val eventVersion = EventVersion(1)
            override val properties: Map<String, Any?>? get() = emptyMap()
        }
        assertNull(empty.buildPayload())

        val suggestion = AutocompleteSuggestionEvent("rio", listOf("Rio"), null, PageCategory.SUGGESTIONS_PAGE)
        // Passing null as the third argument still yields an empty-string subject in the payload.
        assertEquals("", suggestion.buildPayload()!!["subject"])
    }

    @Test
    fun sessionIdChangesOnlyAfterTheTimeout() {
        // The timeout is counted from the previous call, not from the session's start. 6900 is
        // 1900 ms after 5000 but only 900 ms after 6000, so the id is kept. 7901 is 1001 ms after
        // 6900, which is over the 1000 ms limit, so a new id is issued. That new id is then kept
        // at 8000.
        val sessions = SessionRepositoryImpl(sessionTimeoutMillis = 1000)
        val first = sessions.getSessionId(5000)

        assertEquals(first, sessions.getSessionId(6000))
        assertEquals(first, sessions.getSessionId(6900))
        val second = sessions.getSessionId(7901)
        assertNotEquals(first, second)
        assertEquals(second, sessions.getSessionId(8000))
    }
}
