/*
 * Runs account interactors from the Koin graph against MockWebServer replies, then checks the
 * requests sent and what AccountLocalRepository holds. Replies are served one per request in
 * enqueue order, so each test queues exactly the replies its flow uses. takeRequest reads requests
 * back in the order they arrived. session is the token reply shared by the login tests. LISTING is
 * the listing reply for the token-refresh test, whose id "l1" is checked.
 */
package com.jalderex.core.data

import com.jalderex.core.CoreKoinTest
import com.jalderex.core.data.datasource.local.account.AccountLocalRepository
import com.jalderex.core.domain.entity.account.request.UserRequest
import com.jalderex.core.domain.exception.AccountException
import com.jalderex.core.domain.interactor.account.GetAccessTokenInteractor
import com.jalderex.core.domain.interactor.account.LoginGoogleInteractor
import com.jalderex.core.domain.interactor.account.LoginInteractor
import com.jalderex.core.domain.interactor.account.SignUpInteractor
import com.jalderex.core.domain.interactor.deleteaccount.DeleteAccountInteractor
import com.jalderex.core.domain.interactor.listing.GetListingByIdInteractor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.TimeUnit
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class AccountTest : CoreKoinTest() {

    /**
     * Token reply used as the successful OAuth response; its tokens t1 and r1 are what the tests
     * find stored afterwards.
     */
    private val session = """{"access_token":"t1","refresh_token":"r1","token_type":"bearer","expires_in":3600}"""

    @Test
    fun emailLoginStoresTheSessionAndSendsAccountHeaders() {
        enqueue(200, session)
        val result = get<LoginInteractor>().execute("ana@example.com", "secret1").blockingFirst()

        assertEquals("t1", result.accessToken)
        val request = takeRequest()
        // The VIVA_REAL client puts vivareal into both the alias and source query parameters.
        assertEquals("/oauth/token?alias=vivareal&source=vivareal", request.path)
        // The body is form-encoded, so "@" arrives as %40.
        assertTrue(request.body.readUtf8().contains("username=ana%40example.com&password=secret1&grant_type=password"))
        assertTrue(request.getHeader("X-DeviceId")!!.isNotEmpty())
        assertEquals("www.vivareal.example", request.getHeader("X-Domain"))
        // After login the access token and refresh token from the reply are kept locally.
        assertEquals("t1", get<GetAccessTokenInteractor>().execute())
        assertEquals("r1", get<AccountLocalRepository>().getRefreshToken())
    }

    @Test
    fun loginErrorsMapToAccountExceptions() {
        enqueue(400, """{"error":"invalid_grant","error_description":"Bad credentials"}""")
        // test().awaitDone waits up to 5 seconds, and errors().single() fails unless exactly one
        // error was emitted.
        val error = get<LoginInteractor>().execute("ana@example.com", "secret1").test().awaitDone(5, TimeUnit.SECONDS).errors().single()
        // A 400 with invalid_grant maps to CredentialsExceptions. The 401 below, whose description
        // says the account is not verified, maps to EmailNotVerifiedException.
        assertTrue(error is AccountException.CredentialsExceptions)

        enqueue(401, """{"error":"unauthorized","error_description":"User account is not verified"}""")
        val notVerified = get<LoginInteractor>().execute("ana@example.com", "secret1").test().awaitDone(5, TimeUnit.SECONDS).errors().single()
        assertTrue(notVerified is AccountException.EmailNotVerifiedException)

        // a gateway's page instead of JSON keeps the HTTP error
        enqueue(400, "<html>Bad Request</html>")
        val page = get<LoginInteractor>().execute("ana@example.com", "secret1").test().awaitDone(5, TimeUnit.SECONDS).errors().single()
        assertTrue(page.toString(), page is retrofit2.HttpException)

        // The malformed email fails before any request, so the count stays at the three replies
        // queued above.
        val invalid = get<LoginInteractor>().execute("not-an-email", "secret1").test().awaitDone(5, TimeUnit.SECONDS).errors().single()
        assertTrue(invalid is AccountException.EmailInvalidException)
        assertEquals(3, server.requestCount)
    }

    @Test
    fun signUpAlwaysSendsThePrivacyConsent() {
        enqueue(201)
        // UserRequest takes no consent value, yet the body always carries accepted true with
        // version v2.
        get<SignUpInteractor>().execute(UserRequest("Ana Lima", "ana@example.com", "secret12")).blockingFirst()
        val request = takeRequest()
        assertEquals("/v1/accounts?source=vivareal", request.path)
        assertTrue(request.body.readUtf8().contains("\"privacyTermsOptIn\":{\"accepted\":true,\"version\":\"v2\"}"))
    }

    @Test
    fun googleLoginConfirmsTheEmailWhenNoAccountIsLinked() {
        // The 404 answers the Google "exists" check, which leads to the email-confirm call. That
        // call receives the session reply.
        enqueue(404)
        enqueue(200, session)
        val result = get<LoginGoogleInteractor>().execute("g-token", "ana@example.com").blockingFirst()
        assertEquals("t1", result.accessToken)
        assertTrue(takeRequest().path!!.startsWith("/v1/accounts/google/exists"))
        val confirm = takeRequest()
        assertTrue(confirm.path!!.startsWith("/v1/accounts/google/email"))
        assertTrue(confirm.body.readUtf8().contains("email=ana%40example.com"))
    }

    @Test
    fun unauthorizedRequestRefreshesTheTokenAndRetriesOnce() {
        val local = get<AccountLocalRepository>()
        local.setAccessToken("old")
        local.setRefreshToken("r0")
        // Queue order: 401 for the listing call made with "old", then the refresh reply, then the
        // retried listing. The final 404 answers the glossary fetch, so the bundled glossary is
        // used.
        enqueue(401)
        enqueue(200, """{"access_token":"new","refresh_token":"r2"}""")
        enqueue(200, LISTING)
        enqueue(404) // glossary: the bundled one is used

        val listing = get<GetListingByIdInteractor>().execute("l1").blockingGet()

        assertEquals("l1", listing.id)
        // The first listing request carries the token stored before the refresh.
        assertEquals("Bearer old", takeRequest().getHeader("Authorization"))
        val refresh = takeRequest()
        assertTrue(refresh.path!!.startsWith("/oauth/token"))
        assertTrue(refresh.body.readUtf8().contains("refresh_token=r0"))
        val retry = takeRequest()
        assertEquals("Bearer new", retry.getHeader("Authorization"))
        // Only the retried request carries xAlfredRetryCount, set to "1", and the new token
        // replaces the old one locally.
        assertEquals("1", retry.getHeader("xAlfredRetryCount"))
        assertEquals("new", local.getAccessToken())
    }

    @Test
    fun failedRefreshDropsTheLocalAccount() {
        val local = get<AccountLocalRepository>()
        local.setAccessToken("old")
        local.setRefreshToken("r0")
        enqueue(401)
        // The refresh fails with 400. The caller still sees the original 401, both tokens are
        // cleared, and social sign-out runs once, counted by socialSignOuts in CoreKoinTest.
        enqueue(400, """{"error":"invalid_grant"}""")

        val error = get<GetListingByIdInteractor>().execute("l1").runCatching { blockingGet() }.exceptionOrNull()

        assertEquals(401, (error as HttpException).code())
        assertNull(local.getAccessToken())
        assertNull(local.getRefreshToken())
        assertEquals(1, socialSignOuts)
    }

    @Test
    fun deleteAccountSendsThePortalAndUserAgent() = runBlocking {
        enqueue(200)
        get<DeleteAccountInteractor>().execute()
        val request = takeRequest()
        assertEquals("/show/api/accounts/anonymize", request.path)
        val body = request.body.readUtf8()
        assertTrue(body.contains("\"origin\":\"vivareal\""))
        // The user agent starts with the app's package name followed by a slash.
        assertTrue(body.contains("\"userAgent\":\"${app.packageName}/"))
    }

    companion object {
        /**
         * Listing reply with id "l1", the id unauthorizedRequestRefreshesTheTokenAndRetriesOnce
         * checks after the token refresh.
         */
        const val LISTING = """{"account":{},"link":{},"medias":[],"listing":{"advertiserContact":{},"advertiserId":"a1",
            "amenities":["POOL","UNKNOWN"],"constructionStatus":"BUILT","contractType":"REAL_ESTATE","createdAt":"2024-01-01",
            "description":"d","displayAddressType":"ALL","externalId":"e1","id":"l1","listingType":"USED",
            "pricingInfos":[{"businessType":"RENTAL","price":"2500","rentalInfo":{"period":"MONTHLY"}}],"propertyType":"UNIT",
            "publicationType":"PREMIUM","showPrice":true,"status":"ACTIVE","title":"Apartamento","unitSubTypes":[],
            "unitTypes":["APARTMENT"],"usableAreas":["70"],"usageTypes":["RESIDENTIAL"],"stamps":["s1"]}}"""
    }
}
