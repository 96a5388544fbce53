/*
 * Drives AnalyticsProvider end to end under Robolectric. Logged events are written as files under
 * filesDir/userdata and then posted as JSON to a MockWebServer, which localSource returns as the
 * QA API URL. Each test inspects the recorded requests and the files left in that directory. setUp
 * clears the store and starts the server before each test, and tearDown stops the server and
 * uproots Timber trees. Tests built with debugModeOn(true) expect an immediate POST. The test
 * built with withTimebox(1) expects the event to wait in the store first.
 */
package com.jalderex.analytics.provider

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.jalderex.analytics.provider.config.Config
import com.jalderex.analytics.provider.config.report.CrashReporter
import com.jalderex.analytics.provider.config.source.Environment
import com.jalderex.analytics.provider.config.source.Source
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

/**
 * Starts the library as the app's provideAnalyticsProvider does, with the tracking URL pointed at
 * a local server.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsProviderTest {

    /**
     * Started anew in each setUp. Its URL is read inside apiURL at each call, not stored.
     */
    private val server = MockWebServer()
    /**
     * Filled by the crash reporter given to every builder(). The unreadable-file test expects
     * exactly one entry.
     */
    private val reported = mutableListOf<Throwable>()
    private lateinit var filesDir: File

    /**
     * Only QA gets a URL and other environments get null, which is why builder() sets
     * Environment.QA.
     */
    private val localSource = object : Source {
        override fun apiURL(environment: Environment): String? =
            if (environment == Environment.QA) server.url("/").toString() else null
    }

    private fun builder() = Config.Builder(localSource)
        .withEnvironment(Environment.QA)
        .withCrashReporter(object : CrashReporter {
            override fun logException(throwable: Throwable) {
                reported += throwable
            }
        })

    /**
     * listFiles returns null when the directory is missing, and orEmpty turns that into an empty
     * list. So a missing store and an empty store both count as empty.
     */
    private fun storedFiles(): List<File> =
        File(filesDir, "userdata").listFiles().orEmpty().filter { it.isFile }

    /**
     * Polls for up to 5 seconds, idling the main looper each round so work posted to it can run.
     * It returns silently on timeout, which is why callers assert the condition again afterwards.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Before
    fun setUp() {
        filesDir = ApplicationProvider.getApplicationContext<android.app.Application>().filesDir
        // Removes events stored by an earlier test so they are neither sent nor counted here.
        File(filesDir, "userdata").deleteRecursively()
        server.start()
    }

    @After
    fun tearDown() {
        Timber.uprootAll()
        server.shutdown()
    }

    @Test
    fun realTimeEventIsPostedAndRemovedFromStore() {
        server.enqueue(MockResponse().setResponseCode(200))
        val provider = AnalyticsProvider(filesDir.path, builder().debugModeOn(true).build())

        provider.logEvent(mapOf("name" to "Login", "status" to true))

        // takeRequest returns null after 5 seconds without a request, and the !! then fails the
        // test.
        val request: RecordedRequest = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST", request.method)
        assertEquals("/events/v2", request.path)
        // The boolean value stays a JSON boolean rather than a string.
        assertEquals("{\"name\":\"Login\",\"status\":true}", request.body.readUtf8())
        waitUntil { storedFiles().isEmpty() }
        assertTrue(storedFiles().isEmpty())
    }

    @Test
    fun storedEventWaitsForTheTimeboxTick() {
        server.enqueue(MockResponse().setResponseCode(200))
        val provider = AnalyticsProvider(filesDir.path, builder().withTimebox(1).build())

        provider.logEvent(mapOf("name" to "Search"))
        // Right after logEvent with a timebox, the event sits in the store and nothing has been
        // sent yet.
        assertEquals(1, storedFiles().size)
        assertEquals(0, server.requestCount)

        // The timebox tick posts the stored event and removes its file. Both conditions are
        // awaited together.
        waitUntil { server.requestCount == 1 && storedFiles().isEmpty() }
        assertEquals("{\"name\":\"Search\"}", server.takeRequest(1, TimeUnit.SECONDS)!!.body.readUtf8())
        assertTrue(storedFiles().isEmpty())
    }

    @Test
    fun serverErrorDropsTheEventButNetworkErrorKeepsIt() {
        // A 500 reply is queued, and the store is expected to be empty after it, so a rejected
        // event is dropped.
        server.enqueue(MockResponse().setResponseCode(500))
        AnalyticsProvider(filesDir.path, builder().debugModeOn(true).build())
            .logEvent(mapOf("name" to "Rejected"))
        server.takeRequest(5, TimeUnit.SECONDS)!!
        waitUntil { storedFiles().isEmpty() }
        assertTrue(storedFiles().isEmpty())

        // With the server stopped the POST cannot connect. There is nothing to await, so a fixed
        // 500 ms sleep gives the attempt time before the file is checked.
        server.shutdown()
        AnalyticsProvider(filesDir.path, builder().debugModeOn(true).build())
            .logEvent(mapOf("name" to "Offline"))
        Thread.sleep(500)
        assertEquals(1, storedFiles().size)
        assertTrue(storedFiles().single().readText().contains("Offline"))
    }

    @Test
    fun unreadableStoredEventIsSkippedAndReported() {
        // Writes a non-JSON file into the store before the provider starts.
        File(filesDir, "userdata").apply { mkdirs() }.resolve("broken").writeText("not json")
        server.enqueue(MockResponse().setResponseCode(200))
        val provider = AnalyticsProvider(filesDir.path, builder().debugModeOn(true).build())

        provider.logEvent(mapOf("name" to "Login"))

        assertEquals("{\"name\":\"Login\"}", server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8())
        // The broken file is reported once through the crash reporter, and the valid event is
        // still sent.
        assertEquals(1, reported.size)
    }
}
