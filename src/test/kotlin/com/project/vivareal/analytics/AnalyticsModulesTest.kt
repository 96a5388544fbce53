/*
 * Checks that the remote-config and analytics modules, wired the way the app wires them, turn an
 * event into a stored record and report a failed setup. Each test gets a fresh MockWebServer, a
 * reset WorkManager and a fresh Koin context whose properties point the SDK's config and tracker
 * URLs at that server. initializeSdk must run before events are sent: it queues the config
 * response and waits for the unique fetch work to succeed. Tests then read what the SDK stored
 * through LocalEventsRepository, and any error passed to the SDK's callback is collected in
 * errors.
 */
package com.project.vivareal.analytics

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.brimeria.analytics.contract.exception.model.InitializationException
import com.brimeria.analytics.data.repository.local.datasource.AnalyticsInMemoryDataSource
import com.brimeria.analytics.data.repository.local.event.LocalEventsRepository
import com.brimeria.analytics.data.repository.local.model.EventData
import com.brimeria.analytics.domain.usecase.FetchEventsConfigsUseCaseImpl
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jalderex.madmetrics.events.consumers.favorites.FavoriteClickedEvent
import com.jalderex.madmetrics.model.common.BusinessType
import com.jalderex.madmetrics.model.common.PageCategory
import com.project.vivareal.analytics.analyticssdk.AnalyticsSdk
import com.project.vivareal.analytics.di.AnalyticsSdkModuleImpl
import com.project.vivareal.analytics.providers.Provider
import com.project.vivareal.remoteconfig.di.RemoteConfigModuleImpl
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Loads the remote-config and analytics modules as KoinInitializer does, with the analytics SDK's
 * endpoints on a local MockWebServer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["androidx.work"])
class AnalyticsModulesTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()
    /**
     * Written from WorkManager and SDK threads while the test thread reads it, so a thread-safe
     * list is used.
     */
    private val errors = CopyOnWriteArrayList<Throwable>()

    @Before
    fun setUp() {
        server.start()
        // FirebaseApp keeps its apps in a process-wide registry that outlives a test, and
        // initializing the default app a second time throws, so it is created only when missing.
        if (FirebaseApp.getApps(app).none { it.name == FirebaseApp.DEFAULT_APP_NAME }) {
            FirebaseApp.initializeApp(
                app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("key").build()
            )
        }
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
        // WorkManager.initialize throws if an instance already exists, so the static instances
        // left by the previous test are cleared by reflection first.
        for (field in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        // Single-thread executors run the work off the test thread; waitUntil polls for its
        // outcome.
        WorkManager.initialize(
            app,
            Configuration.Builder().setDefaultProcessName(app.packageName).setExecutor(Executors.newSingleThreadExecutor())
                .setTaskExecutor(Executors.newSingleThreadExecutor()).build()
        )
        // The in-memory event descriptions are static, so a config fetched in an earlier test
        // would otherwise still be there.
        AnalyticsInMemoryDataSource.descriptionsById.clear()
        startKoin {
            androidContext(app)
            // The analytics modules read these Koin properties, so both SDK endpoints resolve to
            // the local server.
            properties(
                mapOf(
                    "analytics_events_config_url" to server.url("/config/events.json").toString(),
                    "analytics_tracker_url" to server.url("/tracker/v1/events").toString()
                )
            )
        }
        // Loaded after startKoin, because loadKoinModules needs a started global context.
        loadKoinModules(
            modules = listOf(
                RemoteConfigModuleImpl().createModule(FirebaseAuth.getInstance(), FirebaseRemoteConfig.getInstance())
            ) + AnalyticsSdkModuleImpl().getModules()
        )
    }

    @After
    fun tearDown() {
        // Blocks until the cancel has been applied, so no fetch work is still running when Koin
        // and the server go away.
        WorkManager.getInstance(app).cancelAllWork().result.get()
        stopKoin()
        server.shutdown()
    }

    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()
    private val analytics get() = get<Analytics>()
    private val stored get() = get<LocalEventsRepository<EventData>>()

    /**
     * Polls the condition, failing with an IllegalStateException once the deadline passes; the
     * message carries the fetch work and the request count to show where setup stopped.
     */
    private fun waitUntil(seconds: Long = 10, condition: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
        while (!condition()) {
            check(System.nanoTime() < end) { "condition not met in time; fetch work: ${fetchWork()}, requests: ${server.requestCount}" }
            // Robolectric runs the main looper only when told to, so each round advances it by 100
            // ms of virtual time and then sleeps briefly in real time so the executor threads can
            // progress.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /**
     * Null while the unique fetch work has not been enqueued yet.
     */
    private fun fetchWork(): WorkInfo? = WorkManager.getInstance(app)
        .getWorkInfosForUniqueWork(FetchEventsConfigsUseCaseImpl.WORK_NAME).get().singleOrNull()

    private fun initializeSdk() {
        // Queued before initialize so the fetch's first request gets the config.
        server.enqueue(MockResponse().setBody(CONFIG))
        get<AnalyticsSdk>().initialize { errors += it }
        waitUntil { fetchWork()?.state == WorkInfo.State.SUCCEEDED }
    }

    private fun favorite(listingId: String) =
        FavoriteClickedEvent(true, listingId, BusinessType.SALE, PageCategory.entries.first())

    /** Sends the events, waits for the SDK to store what it gets, and gives the stored listing ids. */
    private fun sendAndReadStored(vararg sends: () -> Unit): List<Any?> {
        sends.forEach { it() }
        // Waiting for a single stored event isn't enough when a second one may follow, so the 300
        // ms pause below gives a later store time to land before reading.
        waitUntil { stored.count() >= 1 }
        Thread.sleep(300)
        return stored.readEvents().map { it.dataSchema?.get("listing_id") }
    }

    @Test
    fun eventSentThroughAnalyticsIsStoredByTheSdkWithUserFields() {
        initializeSdk()
        // The user id is set after setup and must appear in the stored event's user_id.
        analytics.setUserId("user-7")

        analytics.sendEvent(favorite("42"))
        waitUntil { stored.count() == 1 }

        // single() also checks that exactly one event was stored.
        val event = stored.readEvents().single()
        assertEquals("FavoriteClicked", event.eventId)
        val data = event.dataSchema!!
        assertEquals("42", data["listing_id"])
        assertEquals("user-7", data["user_id"])
        // application, name, anonymous_id and app_version are added to the event's data alongside
        // its own fields.
        assertEquals("vivareal", data["application"])
        assertEquals("FavoriteClicked", data["name"])
        assertTrue((data["anonymous_id"] as String).isNotEmpty())
        assertTrue(data.containsKey("app_version"))
        assertTrue(errors.isEmpty())
    }

    @Test
    fun blockedProviderDoesNotReceiveTheEvent() {
        initializeSdk()

        // The first send passes CLICK_STREAM and the second FIREBASE_ANALYTICS; only the second is
        // expected to reach the store.
        val ids = sendAndReadStored(
            { analytics.sendEvent(favorite("blocked"), listOf(Provider.CLICK_STREAM)) },
            { analytics.sendEvent(favorite("sent"), listOf(Provider.FIREBASE_ANALYTICS)) }
        )

        assertEquals(listOf("sent"), ids)
    }

    @Test
    fun failedSdkSetupIsReportedToTheGivenErrorCallback() {
        // Every fetch attempt the test drives gets a server error.
        repeat(4) { server.enqueue(MockResponse().setResponseCode(500)) }
        get<AnalyticsSdk>().initialize { errors += it }

        waitUntil(seconds = 30) {
            // While the work is ENQUEUED it is waiting out a retry backoff, so advancing the
            // looper a minute lets the next attempt start without real waiting.
            if (fetchWork()?.state == WorkInfo.State.ENQUEUED) shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS)
            fetchWork()?.state == WorkInfo.State.FAILED
        }
        // The failure must reach the callback given to initialize exactly once.
        assertTrue(errors.single() is InitializationException)
    }

    private companion object {
        /**
         * One event description for FavoriteClicked mapped to a single provider, and no provider
         * parameters.
         */
        val CONFIG = """
            {"events": [{"event_id": "FavoriteClicked", "providers": {"datalake-zap": "favorite#clicked"}}],
             "providers_parameters": {}}
        """.trimIndent()
    }
}
