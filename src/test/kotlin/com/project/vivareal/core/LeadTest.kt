/*
 * Drives the lead flow through the app's Koin graph against stubbed endpoints: sendLead hands a
 * lead to SendLeadRepository, whose outcome is awaited as a posted LeadSentEvent or
 * LeadValidationErrorEvent before the recorded request is inspected. Local rules are checked
 * directly: LeadValidator and Lead.isValid for field checks, and BaseJob for which failures are
 * retried and with what delay.
 */
package com.project.vivareal.core

import com.project.vivareal.AppKoinTest
import com.project.vivareal.core.analytics.enums.LeadSubjectOption
import com.project.vivareal.core.analytics.enums.ScreenOption
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.common.events.LeadSentEvent
import com.project.vivareal.core.common.events.LeadValidationErrorEvent
import com.project.vivareal.core.enums.PreferredContact
import com.project.vivareal.core.jobs.BaseJob
import com.project.vivareal.core.managers.LeadValidator
import com.project.vivareal.core.tasks.SendLeadRepository
import com.path.android.jobqueue.Params
import com.project.vivareal.pojos.Lead
import com.project.vivareal.pojos.Property
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit.RetrofitError
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class LeadTest : AppKoinTest() {

    /**
     * The phone number includes the country code; the property is a rental, so the request should
     * carry RENT.
     */
    private fun sendLead(preferred: PreferredContact = PreferredContact.PHONE) {
        val lead = Lead().apply {
            name = "Ana"; email = "ana@example.com"; phoneNumber = "+5511987654321"; preferredContactSource = preferred
            type = "CONTACT_FORM"
        }
        val property = Property().apply { propertyId = "77"; businessId = "RENTA" }
        get<SendLeadRepository>().sendLead(app, lead, property, ScreenOption.LISTING_DETAIL_PAGE, LeadSubjectOption.BOTTOM_BAR,
            null, "CONTACT_FORM", "button", false, "EMAIL", false)
    }

    @Test
    fun leadGoesThroughTheJobQueueToTheLeadApi() {
        // The 201 answer carries a Location header naming the new lead.
        respond("/v3/leads", 201, "", "Location" to "/v3/leads/lead-9")
        sendLead()
        waitUntil { event<LeadSentEvent>() != null }

        val request = request("/v3/leads")
        assertEquals("POST /v3/leads", "${request.method} ${request.path}")
        val body = request.body.readUtf8()
        // The body is the assertion message so a failure shows what was sent; listingId goes out
        // as a number.
        assertTrue(body, body.contains("\"listingId\":77") && body.contains("\"transactionType\":\"RENT\""))
        // a phone lead keeps the number, without the country code, and the default message
        assertTrue(body, body.contains("\"ddd\":11") && body.contains("\"number\":987654321") && body.contains("Aguardo seu contato"))
        // Counted only after the server accepted the lead.
        assertEquals(1, get<SystemPreferences>().leadCount)
    }

    @Test
    fun refusedLeadReportsTheFieldsTheServerRefused() {
        // A 400 whose errors list names the refused field.
        respond("/v3/leads", 400, """{"errors":[{"fieldName":"email"}]}""")
        sendLead(PreferredContact.EMAIL)
        waitUntil { event<LeadValidationErrorEvent>() != null }

        assertEquals("email", event<LeadValidationErrorEvent>()!!.response!!.errors.single().fieldName)
        // An email-preferred lead is expected not to carry the phone number in the body.
        assertFalse(request("/v3/leads").body.readUtf8().contains("987654321"))
        // A refused lead posts no sent event.
        assertNull(event<LeadSentEvent>())
    }

    @Test
    fun leadFieldsAreValidatedByLengthAndAreaCode() {
        // Expected: eleven digits with a 9 after the two-digit area code pass, and so do ten
        // digits without it; the swapped combinations below fail.
        assertTrue(LeadValidator.isValidPhoneNumber("11987654321"))
        assertTrue(LeadValidator.isValidPhoneNumber("1134567890"))
        assertFalse(LeadValidator.isValidPhoneNumber("1198765432"))
        assertFalse(LeadValidator.isValidPhoneNumber("11345678901"))
        assertTrue(LeadValidator.isValidEmail("ana@example.com"))
        assertFalse(LeadValidator.isValidEmail("ana@"))
        assertTrue(Lead().apply { name = "Ana"; email = "ana@example.com"; phoneNumber = "11987654321" }.isValid)
        // A blank name makes the whole lead invalid.
        assertFalse(Lead().apply { name = " "; email = "ana@example.com"; phoneNumber = "11987654321" }.isValid)
    }

    @Test
    fun onlyNetworkFailuresOfTheBackendAreRetriedWithGrowingBackoff() {
        // Params(1) only gives the job a priority; the test calls shouldReRunOnThrowable directly
        // without running the job.
        val job = BaseJob(Params(1))
        val network = RetrofitError.networkError("http://localhost/", IOException("down"))
        val conversion = RetrofitError.conversionError("http://localhost/", null, null, null, retrofit.converter.ConversionException("bad"))

        // A network error on the third run is retried after 4000 ms.
        assertEquals(4000L, job.shouldReRunOnThrowable(network, 3, 10).newDelayInMs)
        // Conversion errors and non-Retrofit exceptions are not retried.
        assertFalse(job.shouldReRunOnThrowable(conversion, 1, 10).shouldRetry())
        assertFalse(job.shouldReRunOnThrowable(IllegalStateException(), 1, 10).shouldRetry())
    }
}
