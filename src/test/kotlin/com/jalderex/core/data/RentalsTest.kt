/*
 * Checks negotiation and scheduler interactors, mostly how error bodies become typed exceptions
 * that keep the server's "error" text as the message. The scheduler and proposal-list services are
 * pointed at their own paths on the same mock server, so each request path shows which base URL
 * was used. The proposal-list test checks that paging is written into the POSTed query text and
 * that a response with no payload is turned into an error.
 */
package com.jalderex.core.data

import com.jalderex.core.CoreKoinTest
import com.jalderex.core.domain.entity.negotiation.NegotiationBodyCancelation
import com.jalderex.core.domain.entity.scheduler.exception.NegotiationAlreadyCanceledException
import com.jalderex.core.domain.entity.negotiation.exception.NegotiationHttpException
import com.jalderex.core.domain.entity.scheduler.exception.DuplicatedScheduleException
import com.jalderex.core.domain.entity.scheduler.exception.SchedulerGenericException
import com.jalderex.core.domain.interactor.negotiation.CancelNegotiationInteractor
import com.jalderex.core.domain.interactor.negotiation.GetProposalListInteractor
import com.jalderex.core.domain.interactor.scheduler.CancelScheduleInteractor
import com.jalderex.core.domain.interactor.scheduler.GetSchedulesInteractor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RentalsTest : CoreKoinTest() {

    /**
     * Overrides the Koin properties so the scheduler and proposal-list Retrofit base URLs are
     * sub-paths of the mock server. Requests therefore show up under /scheduler/ and /graphql/.
     */
    override fun properties() = mapOf(
        "retrofit_scheduler" to server.url("/scheduler/").toString(),
        "retrofit_proposal_list" to server.url("/graphql/").toString(),
    )

    @Test
    fun cancellingANegotiationMapsServerCodesWithTheirText() = runBlocking {
        // The plain body "42" is read as the Long result.
        enqueue(200, "42")
        assertEquals(42L, get<CancelNegotiationInteractor>().execute("n1", NegotiationBodyCancelation("TENANT", "moved")))
        val request = takeRequest()
        assertEquals("PUT /public/v1/negotiation/n1/cancel", "${request.method} ${request.path}")

        // This 409 with code NGT001 becomes NegotiationAlreadyCanceledException, and its message
        // is the body's "error" field.
        enqueue(409, """{"code":"NGT001","error":"Negotiation already canceled"}""")
        val canceled = runCatching { get<CancelNegotiationInteractor>().execute("n1", NegotiationBodyCancelation("TENANT", "x")) }.exceptionOrNull()
        assertTrue(canceled is NegotiationAlreadyCanceledException)
        assertEquals("Negotiation already canceled", canceled!!.message)

        // An unrecognised code still gives a typed NegotiationHttpException that carries the
        // server's "error" text.
        enqueue(500, """{"code":"XYZ","error":"boom"}""")
        val other = runCatching { get<CancelNegotiationInteractor>().execute("n1", NegotiationBodyCancelation("TENANT", "x")) }.exceptionOrNull()
        assertTrue(other is NegotiationHttpException)
        assertEquals("boom", other!!.message)
    }

    @Test
    fun schedulerErrorsKeepTheServerTextAndPathsStayUnderTheBaseUrl() = runBlocking {
        // A 422 with SCH009 from the cancel call becomes DuplicatedScheduleException, with the
        // server text as its message.
        enqueue(422, """{"code":"SCH009","error":"Visit already scheduled"}""")
        val duplicated = runCatching { get<CancelScheduleInteractor>().execute("5") }.exceptionOrNull()
        assertTrue(duplicated is DuplicatedScheduleException)
        assertEquals("Visit already scheduled", duplicated!!.message)
        // The relative service path is appended under the /scheduler/ base path instead of
        // replacing it.
        assertEquals("/scheduler/public/v1/schedule/5/cancel", takeRequest().path)

        enqueue(200, """{"results":[],"total":0}""")
        assertEquals(0, get<GetSchedulesInteractor>().execute("l1").total)
        // The interactor adds parentStatus=IN_PROGRESS next to the listingId it is given.
        assertEquals("/scheduler/public/v1/schedule?listingId=l1&parentStatus=IN_PROGRESS", takeRequest().path)

        enqueue(204)
        // A 204 with no body cannot be read as schedules, so it fails with
        // SchedulerGenericException.
        assertTrue(runCatching { get<GetSchedulesInteractor>().execute("l1") }.exceptionOrNull() is SchedulerGenericException)
    }

    @Test
    fun proposalListPostsTheQueryWithPaging() = runBlocking {
        enqueue(200, """{"data":{"conciergeFindNegotiation":{"total":1,"results":[{"id":"n1"}]}}}""")
        val response = get<GetProposalListInteractor>().execute(from = 20, size = 10)
        assertEquals(1, response!!.data.conciergeFindNegotiation!!.total)
        val request = takeRequest()
        assertEquals("POST /graphql/", "${request.method} ${request.path}")
        val body = request.body.readUtf8()
        // The paging arguments are written into the query text itself, not sent as separate
        // fields.
        assertTrue(body, body.contains("from: 20, size: 10"))

        // A response whose data has no conciergeFindNegotiation is treated as a failure, not as an
        // empty result.
        enqueue(200, """{"data":{}}""")
        assertTrue(runCatching { get<GetProposalListInteractor>().execute(0, 10) }.exceptionOrNull() is
            com.jalderex.core.domain.entity.negotiation.exception.NegotiationGenericException)
    }
}
