/*
 * Shared set-up for the scheduler screen tests: a MockWebServer that the scheduler is pointed at,
 * a listener that records every callback, a host activity that starts the scheduler, and small
 * view and looper helpers. SchedulerTestServer.start must run before any screen is launched,
 * because HostActivity reads Scheduler.listener with !!. stop undoes the global changes.
 */
package com.jalderex.scheduler

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.jalderex.R
import com.jalderex.scheduler.features.EventProperties
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.Shadows.shadowOf

/** Points the scheduler at a local MockWebServer and runs its Rx work on the calling thread. */
class SchedulerTestServer {
    val server = MockWebServer()
    val listener = RecordingListener()

    fun start() {
        server.start()
        Scheduler.baseUrl = server.url("/").toString()
        Scheduler.listener = listener
        // Trampoline schedulers run Rx io and main-thread work right on the calling thread, so
        // network results arrive before a test's next line.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    fun stop() {
        server.shutdown()
        Scheduler.listener = null
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }
}

/**
 * Runs the tasks queued on the Robolectric main looper.
 */
fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

class RecordingListener : Scheduler.SchedulerListener {
    val views = mutableListOf<EventProperties.View>()
    val touches = mutableListOf<EventProperties.Touch>()
    // Each error keeps its message and its retry action, if any, so tests can call the retry
    // themselves.
    val errors = mutableListOf<Pair<String, (() -> Unit)?>>()
    var scheduled = 0

    override fun onViewEvent(properties: EventProperties.View) { views += properties }
    override fun onTouchEvent(properties: EventProperties.Touch) { touches += properties }
    override fun onError(message: String, retry: (() -> Unit)?) { errors += message to retry }
    override fun onSchedule() { scheduled++ }
}

/** A host screen as the app builds one: a container that Scheduler.start fills. */
class HostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so that every view created afterwards uses
        // it.
        setTheme(R.style.SchedulerTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER })
        Scheduler.start(supportFragmentManager, CONTAINER, Scheduler.listener!!)
    }

    companion object {
        const val CONTAINER = 0x7f0a7777
    }
}

fun android.app.Activity.view(id: Int): android.view.View = findViewById<android.view.View>(id)!!
