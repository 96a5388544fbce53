package com.brimeria.analytics

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.brimeria.analytics.config.Config
import com.brimeria.analytics.config.report.CrashReporter
import com.brimeria.analytics.contract.AnalyticsContract
import com.brimeria.analytics.contract.exception.model.AnalyticsDataSourceException
import com.brimeria.analytics.contract.exception.model.AnalyticsException
import com.brimeria.analytics.contract.exception.model.InitializationException
import com.brimeria.analytics.contract.exception.model.ParametersMapperException
import com.brimeria.analytics.contract.model.AnalyticsEvent
import com.brimeria.analytics.data.repository.local.datasource.AnalyticsInMemoryDataSource
import com.brimeria.analytics.data.repository.local.event.LocalEventsRepository
import com.brimeria.analytics.data.repository.local.model.EventData
import com.brimeria.analytics.domain.model.MappedEvent
import com.brimeria.analytics.domain.sender.EventSender
import com.brimeria.analytics.domain.usecase.FetchEventsConfigsUseCaseImpl
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Drives the SDK through AnalyticsSdk.create and the AnalyticsContract it registers in Koin, with
 * both endpoints on a local MockWebServer and WorkManager running the config fetch.
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(instrumentedPackages = ["androidx.work"])
class AnalyticsSdkTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()
    private val crashes = CopyOnWriteArrayList<Throwable>()
    private val gaEvents = CopyOnWriteArrayList<MappedEvent>()
    private val errors = CopyOnWriteArrayList<AnalyticsException>()

    private val crashReporter = object : CrashReporter {
        override fun logException(throwable: Throwable) { crashes += throwable }
    }
    private val gaSender = object : EventSender {
        override val name = "ga"
        override fun sendEvent(event: MappedEvent) { gaEvents += event }
    }

    @Before
    fun setUp() {
        server.start()
        startKoin { androidContext(app) }
        for (field in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        WorkManager.initialize(
            app,
            Configuration.Builder().setDefaultProcessName(app.packageName).setExecutor(Executors.newSingleThreadExecutor())
                .setTaskExecutor(Executors.newSingleThreadExecutor()).build()
        )
        AnalyticsInMemoryDataSource.descriptionsById.clear()
    }

    @After
    fun tearDown() {
        WorkManager.getInstance(app).cancelAllWork().result.get()
        stopKoin()
        server.shutdown()
    }

    private fun createSdk(maxStored: Int = 10, trigger: Int = 2, interval: Int = 3600) = AnalyticsSdk.create(
        config = Config(
            maxStoredEvents = maxStored,
            maxStoredEventsSendTrigger = trigger,
            eventsDispatchInterval = interval,
            debugModeOn = false,
            brand = "zapimoveis",
            eventsConfigUrl = server.url("/config/events.json").toString(),
            trackerUrl = server.url("/tracker/v1/events").toString()
        ),
        externalProviders = listOf(gaSender),
        crashReporter = crashReporter,
        context = app
    )

    private val contract get() = GlobalContext.get().get<AnalyticsContract>()
    private val repository get() = GlobalContext.get().get<LocalEventsRepository<EventData>>()

    private fun waitUntil(seconds: Long = 10, condition: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
        while (!condition()) {
            check(System.nanoTime() < end) { "condition not met in time; fetch work: ${fetchWork()}, requests: ${server.requestCount}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun fetchWork(): WorkInfo? = WorkManager.getInstance(app)
        .getWorkInfosForUniqueWork(FetchEventsConfigsUseCaseImpl.WORK_NAME).get().singleOrNull()

    private fun initialize() {
        server.enqueue(MockResponse().setBody(CONFIG))
        contract.initialize { errors += it }
        waitUntil { fetchWork()?.state == WorkInfo.State.SUCCEEDED }
        assertEquals("/config/events.json", server.takeRequest().path)
    }

    /** Sends one event and waits until its datalake copy is stored. */
    private fun sendStored(event: AnalyticsEvent) {
        val before = repository.count()
        contract.sendEvent(event)
        waitUntil { repository.count() == before + 1 }
    }

    @Test
    fun initializeFetchesEventsConfigThroughWorker() {
        createSdk()
        initialize()

        assertEquals(setOf("lead_sent", "search", "broken_ga"), AnalyticsInMemoryDataSource.descriptionsById.keys)
        assertEquals("object_name", AnalyticsInMemoryDataSource.providersParameters.datalakeOlx!![0].parameterName)
        assertTrue(errors.isEmpty())
    }

    @Test
    fun failedFetchIsRetriedThenReportedOnceAttemptsAreUsed() {
        createSdk()
        repeat(4) { server.enqueue(MockResponse().setResponseCode(500)) }
        contract.initialize { errors += it }

        waitUntil(seconds = 30) {
            // lets the backoff delay of an enqueued retry pass
            if (fetchWork()?.state == WorkInfo.State.ENQUEUED) shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS)
            fetchWork()?.state == WorkInfo.State.FAILED
        }
        // attempts 0..3 fetch, attempt 4 gives up
        assertEquals(4, server.requestCount)
        assertTrue(errors.single() is InitializationException)
    }

    @Test
    fun eventGoesToExternalProviderWithGaMapping() {
        createSdk()
        initialize()

        contract.sendEvent(AnalyticsEvent("lead_sent", dataSchema = mapOf("listing_id" to 42, "k".repeat(50) to "v".repeat(150))))

        val mapped = gaEvents.single()
        assertEquals("lead_sent", mapped.eventId)
        // "name" from the GA parameters is dropped, custom data is stringified and truncated
        assertEquals(
            mapOf("event_label" to "lead_sent", "listing_id" to "42", "k".repeat(40) to "v".repeat(100)),
            mapped.dataSchema
        )
    }

    @Test
    fun datalakeEventsAreStoredAndPostedInBatchOnceTriggerIsReached() {
        createSdk(trigger = 2)
        initialize()
        server.enqueue(MockResponse().setResponseCode(200))

        sendStored(AnalyticsEvent("lead_sent", dataSchema = mapOf("n" to 1)))
        sendStored(AnalyticsEvent("lead_sent", dataSchema = mapOf("n" to 2)))
        // the third send finds 2 stored events and posts them before storing its own
        contract.sendEvent(AnalyticsEvent("lead_sent", dataSchema = mapOf("n" to 3)))

        val post = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST", post.method)
        assertEquals("/tracker/v1/events", post.path)
        val body = jacksonObjectMapper().readTree(post.body.readUtf8())
        assertEquals(listOf(1, 2), body.map { it["data_schema"]["n"].asInt() })
        assertEquals("lead_sent", body[0]["event_id"].asText())
        assertTrue(body[0]["event_uuid"].asText().isNotEmpty())
        assertTrue(body[0]["created_at"].asLong() in 1..body[0]["sent_at"].asLong())
        waitUntil { repository.readEvents().map { it.dataSchema!!["n"] } == listOf(3) }
    }

    @Test
    fun failedPostKeepsEventsReportsErrorAndLeavesSenderIdle() {
        createSdk(trigger = 1)
        initialize()
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(MockResponse().setResponseCode(200))

        sendStored(AnalyticsEvent("lead_sent"))
        contract.sendEvent(AnalyticsEvent("lead_sent"))
        waitUntil { crashes.isNotEmpty() && repository.count() == 2 }
        assertTrue(crashes.single() is retrofit2.HttpException)

        // the failed event is still stored and goes out again with the next send
        contract.sendEvent(AnalyticsEvent("lead_sent"))
        val uuids = List(2) { jacksonObjectMapper().readTree(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8())[0]["event_uuid"].asText() }
        assertEquals(uuids[0], uuids[1])
        waitUntil { repository.readEvents().none { it.eventTag == uuids[0] } }
    }

    @Test
    fun lurkerMappingKeepsAllowedKeysAndAddsDeviceFields() {
        createSdk()
        initialize()

        sendStored(AnalyticsEvent("search", dataSchema = mapOf("search_term" to "flat", "secret" to "x", "timestamp" to "99")))

        val extras = repository.readEvents().single().extras!!
        assertEquals("search_results", extras["event_type"])
        assertEquals("search", extras["object_detail"])
        assertEquals("listing", extras["object_name"])
        assertEquals("flat", extras["search_term"])
        assertEquals("99", extras["event_ts"])
        assertFalse("secret" in extras)
        assertEquals("android", extras["platform"])
        assertTrue(extras["device_network_type"] in listOf("WiFi", "Cellular", "Ethernet", "Bluetooth", "Unknown"))
        assertTrue((extras["device_memory_size"] as String).toDouble() >= 0)
    }

    @Test
    fun sendBeforeConfigDropsEventAndRefetchesConfig() {
        createSdk()
        server.enqueue(MockResponse().setBody(CONFIG))

        contract.sendEvent(AnalyticsEvent("lead_sent"))

        waitUntil { fetchWork()?.state == WorkInfo.State.SUCCEEDED }
        assertEquals(0, repository.count())
        assertEquals(setOf("lead_sent", "search", "broken_ga"), AnalyticsInMemoryDataSource.descriptionsById.keys)
    }

    @Test
    fun unknownEventAndBadParametersReachErrorHandler() {
        createSdk()
        initialize()

        contract.sendEvent(AnalyticsEvent("unknown"))
        contract.sendEvent(AnalyticsEvent("broken_ga"))

        assertTrue(errors[0] is AnalyticsDataSourceException)
        assertTrue(errors[1] is ParametersMapperException)
        assertTrue(gaEvents.isEmpty())
    }

    @Test
    fun timerPostsStoredEventsOnceStorageIsFull() {
        createSdk(maxStored = 2, trigger = 50, interval = 1)
        initialize()
        server.enqueue(MockResponse().setResponseCode(200))

        sendStored(AnalyticsEvent("lead_sent"))
        sendStored(AnalyticsEvent("lead_sent"))
        contract.sendEvent(AnalyticsEvent("lead_sent"))
        Thread.sleep(200)
        // full: the third event is not stored
        assertEquals(2, repository.count())

        waitUntil { server.requestCount == 2 && repository.count() == 0 }
        assertEquals("/tracker/v1/events", server.takeRequest().path)
    }

    @Test
    fun unreadableStoredEventIsDroppedAndReported() {
        createSdk()
        val corrupt = File(app.filesDir, "analytics_events/broken").apply { parentFile!!.mkdirs(); writeText("{not json") }

        assertTrue(repository.readEvents().isEmpty())
        assertFalse(corrupt.exists())
        assertEquals(1, crashes.size)
    }

    private companion object {
        val CONFIG = """
            {"events": [
              {"event_id": "lead_sent", "providers": {"datalake-zap": "lead#sent", "ga": "lead_sent#Lead"}},
              {"event_id": "search", "providers": {"datalake-olx": "listing#search#search_results"}},
              {"event_id": "broken_ga", "providers": {"ga": "one_value_for_two_parameters"}}
            ],
            "providers_parameters": {
              "ga": [{"parameter_index": 0, "parameter_name": "event_label"},
                     {"parameter_index": 1, "parameter_name": "name"}],
              "datalake-olx": [{"parameter_index": 0, "parameter_name": "object_name"},
                               {"parameter_index": 1, "parameter_name": "object_detail"},
                               {"parameter_index": 2, "parameter_name": "event_type"}],
              "unknown-provider": []
            }}
        """.trimIndent()
    }
}
