package com.project.vivareal

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jalderex.banner.domain.Banner
import com.jalderex.core.data.datasource.local.account.AccountLocalRepository
import com.jalderex.core.di.CORE_BASE_HOST
import com.jalderex.rentalsscheduler.meetTestKoin
import com.project.vivareal.core.common.IAnalyticsManager
import com.project.vivareal.legacyAnalytics.AnalyticsManager
import de.greenrobot.event.EventBus
import io.paperdb.Paper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Runs under VivaApplication and loads Koin the way it does (KoinInitializer), with every backend
 * pointed at a MockWebServer on this machine that answers by path (404 for any other); EventBus
 * events posted meanwhile are collected.
 */
@Config(application = VivaApplication::class)
abstract class AppKoinTest {

    protected val app: VivaApplication get() = ApplicationProvider.getApplicationContext()
    protected val events = mutableListOf<Any>()

    @Before
    fun startApp() {
        // Reset here too, so state left by an earlier test class does not leak into this one.
        resetProcessWide()
        responses.clear()
        requests.clear()
        // Any Koin still running is stopped so initKoin starts a fresh one.
        stopKoin()
        KoinInitializer.initKoin(app)
        // Set after initKoin, because the property lives in the Koin instance that initKoin
        // creates.
        GlobalContext.get().setProperty(CORE_BASE_HOST, server.url("/").toString())
        // AnalyticsManager.getInstance() keeps the manager of the Koin it first met: each test meets its own
        AnalyticsManager::class.java.getDeclaredField("analyticsManagerLazy").apply { isAccessible = true }
            .set(null, KoinJavaComponent.inject<IAnalyticsManager>(IAnalyticsManager::class.java))
        meetTestKoin()
        // registerSticky also delivers sticky events posted before this point.
        EventBus.getDefault().registerSticky(this)
    }

    @After
    fun stopApp() {
        EventBus.getDefault().unregister(this)
        // Cleared so the next test's registerSticky does not receive this test's sticky events.
        EventBus.getDefault().removeAllStickyEvents()
        stopKoin()
        Paper.book().destroy()
        // the signed-in user, which the data library keeps in its own book
        Paper.book(AccountLocalRepository.BOOK_USER).destroy()
        resetProcessWide()
    }

    /**
     * The banner library, in-app messaging and remote config (the values a start's fetch activated)
     * keep their first start for the process; each test starts from none.
     */
    protected fun resetProcessWide() {
        // Nulling these fields makes the banner library set itself up again on the next start.
        listOf("bannerCore", "eventListener").forEach { Banner::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
        (FirebaseInAppMessaging::class.java.getDeclaredField("INSTANCES").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        (FirebaseRemoteConfig::class.java.getDeclaredField("INSTANCES").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * EventBus may call this from other threads, so the list is guarded by its own lock.
     */
    fun onEvent(event: Any) {
        synchronized(events) { events += event }
    }

    protected inline fun <reified T : Any> get(qualifier: Qualifier? = null): T = GlobalContext.get().get(qualifier)

    /**
     * Answers every request whose path starts with pathPrefix.
     */
    protected fun respond(pathPrefix: String, code: Int, body: String = "", vararg headers: Pair<String, String>) {
        // A later call for the same prefix replaces the earlier one; overlapping prefixes have no
        // fixed order, since the map's iteration order is unspecified.
        responses[pathPrefix] = {
            MockResponse().setResponseCode(code).setBody(body).apply { headers.forEach { (name, value) -> setHeader(name, value) } }
        }
    }

    /**
     * The first request made to a path starting with pathPrefix.
     */
    protected fun request(pathPrefix: String): RecordedRequest {
        // Waits up to 10 s for the request, because it is made off the test thread.
        waitUntil { requests.any { it.path!!.startsWith(pathPrefix) } }
        return requests.first { it.path!!.startsWith(pathPrefix) }
    }

    /**
     * Every request made so far to a path starting with pathPrefix, in order.
     */
    protected fun requests(pathPrefix: String): List<RecordedRequest> = requests.filter { it.path!!.startsWith(pathPrefix) }

    companion object {
        /**
         * Kept static because the single server's dispatcher reads them; each test clears them.
         */
        private val responses = ConcurrentHashMap<String, () -> MockResponse>()
        private val requests = CopyOnWriteArrayList<RecordedRequest>()

        /**
         * One server for the whole run: objects of the app that keep what Koin gave them for the
         * process (VivaApplicationProxy, AnalyticsManager.getInstance()) keep reaching it.
         */
        val server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    // Every request is recorded, including the ones answered with 404.
                    requests += request
                    return responses.entries.firstOrNull { request.path!!.startsWith(it.key) }?.value?.invoke()
                        ?: MockResponse().setResponseCode(404)
                }
            }
            // Started when the class loads and kept running for the whole run.
            start()
        }
    }

    /**
     * Idles the main looper until the condition holds (background work posts its results there).
     */
    protected fun waitUntil(condition: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (!condition()) {
            // On timeout, the failure lists the events and request paths seen so far.
            check(System.nanoTime() < end) { "condition not met in time; events: $events, requests: ${requests.map { it.path }}" }
            // idleFor advances the looper clock 50 ms; the real sleep gives background threads
            // time to post.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /**
     * The most recent event of type T, or null if none arrived.
     */
    protected inline fun <reified T> event(): T? = synchronized(events) { events.filterIsInstance<T>().lastOrNull() }
}
