/*
 * Checks three event-related interactors against the Koin graph from CoreKoinTest, which provides
 * the mock `server`, `enqueue` and `takeRequest` along with local storage. The lead test follows
 * one send through to the recorded POST, then checks how an HTTP error reaches the caller. The
 * contacted-listing test writes records straight into the repository, runs the expiry interactor
 * and reads back what is left. The mortgage test uses request counts to show that only a forced
 * call reaches the server and later calls read the cache.
 */
package com.jalderex.core.data

import com.jalderex.core.CoreKoinTest
import com.jalderex.core.data.datasource.local.advertiser.ContactedListingRepository
import com.jalderex.core.domain.entity.ContactedListing
import com.jalderex.core.domain.entity.lead.Lead
import com.jalderex.core.domain.entity.lead.PrivacyTermsOptIn
import com.jalderex.core.domain.interactor.advertiser.RemoveExpiredContactedListingsInteractor
import com.jalderex.core.domain.interactor.events.SendLeadInteractor
import com.jalderex.core.domain.interactor.mortgage.GetMortgageRulesInteractor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EventsTest : CoreKoinTest() {

    /**
     * Both calls in the first test send this same lead; the request body is checked only for
     * `listingId`.
     */
    private val lead = Lead(listingId = 77, origin = "vivareal", transactionType = "SALE", leadType = "MESSAGE",
        name = "Ana", email = "ana@example.com", privacyTermsOptIn = PrivacyTermsOptIn(true))

    @Test
    fun leadIsSentWithTheFingerprintAndAnswersTheLeadId() {
        // The 201 carries an empty body, so the interactor must take the id from the Location
        // header; the expected "lead-9" is the last segment of that header.
        enqueue(201, "", "Location" to "/v3/leads/lead-9")
        assertEquals("lead-9", get<SendLeadInteractor>().execute(lead, "device-1").blockingGet())
        val request = takeRequest()
        assertEquals("POST /v3/leads", "${request.method} ${request.path}")
        assertEquals("device-1", request.getHeader("fingerprint"))
        assertTrue(request.body.readUtf8().contains("\"listingId\":77"))

        // A 422 arrives as an error on the Single rather than a value; `awaitDone` caps the wait
        // at five seconds so a hung call fails the test instead of blocking it.
        enqueue(422)
        val error = get<SendLeadInteractor>().execute(lead, "device-1").test().awaitDone(5, TimeUnit.SECONDS).errors().single()
        assertEquals(422, (error as HttpException).code())
    }

    @Test
    fun expiredContactsAreRemoved() {
        val day = TimeUnit.DAYS.toMillis(1)
        val repository = get<ContactedListingRepository>()
        // Only listingId and contactTimeStamp differ between contacts; every other field stays
        // fixed.
        fun contact(id: String, at: Long) = ContactedListing("a", "Imob", "", id, "USED", null, "", 1.0, "R$ 1", null, at, leadType = null)
        repository.saveContactedListing(contact("old", 0))
        repository.saveContactedListing(contact("new", 20 * day))
        // The expected result holds a single "new" entry stamped at day 25, so a second save with
        // the same listingId replaces the first rather than adding a row.
        repository.saveContactedListing(contact("new", 25 * day))

        // With 30 expiration days and "now" at day 31, the cutoff is day 1: "old" at day 0 is 31
        // days old and is removed, while "new" at day 25 is 6 days old and is kept.
        get<RemoveExpiredContactedListingsInteractor>().execute(expirationDays = 30, actualTimeStamp = 31 * day)

        assertEquals(listOf("new" to 25 * day), repository.getContactedListings()!!.map { it.listingId to it.contactTimeStamp })
    }

    @Test
    fun mortgageRulesAreFetchedOnForceAndCachedAfterwards() = runBlocking {
        val interactor = get<GetMortgageRulesInteractor>()
        // No response is enqueued here, and the final request count of 1 shows that this unforced
        // call made no request and returned an empty list.
        assertEquals(emptyList<Any>(), interactor.execute())

        enqueue(200, """{"rules":[{"id":"r1","minValue":"100000","maxValue":null,"url":"https://bank.example/r1"}]}""")
        assertEquals(listOf("r1"), interactor.execute(forceUpdate = true).map { it.id })
        assertEquals("/public/v1/mortgage_rules.json", takeRequest().path)
        assertEquals(listOf("r1"), interactor.execute().map { it.id })
        assertEquals(1, server.requestCount)
    }
}
