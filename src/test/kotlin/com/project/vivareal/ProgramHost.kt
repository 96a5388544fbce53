package com.project.vivareal

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.squareup.picasso.PicassoProvider
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.URI
import java.util.Properties
import java.util.concurrent.TimeUnit

/**
 * The program's host (README: the start command), not a test: with the backend replacement running
 * where the shipped settings (koin.properties) point, it starts the launcher activity the manifest
 * declares, through VivaApplication, lets the main looper run until the splash proceeds, starts the
 * screen it opens and draws each screen it reaches to target/screens/<n>-<activity>.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VivaApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramHost {

    @Test
    fun run() {
        // Robolectric does not start the manifest's providers; Picasso needs its own for a context.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val app = ApplicationProvider.getApplicationContext<VivaApplication>()
        // The launcher is screen 1. Its only readiness condition is the two-second settle.
        val splash = show(1, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // peek leaves the intent queued and gives null until the splash starts something, which
        // keeps the loop going.
        val home = runMainLooperUntil { shadowOf(splash).peekNextStartedActivity() }
        // Fails with the class name when the splash goes to an undeclared activity, before
        // Class.forName would fail less clearly.
        checkNotNull(app.packageManager.resolveActivity(home, 0)) { "The splash proceeded to ${home.component?.className}, which the manifest does not declare" }
        // the home screen is drawn once its result list shows the backend's listings
        show(2, home) { (it.findViewById<RecyclerView>(R.id.recycler_view)?.childCount ?: 0) > 0 }
    }

    /** Starts the activity the intent names, lets the main looper run for two seconds and until it is ready, and draws it. */
    private fun show(number: Int, intent: Intent, ready: (Activity) -> Boolean = { true }): Activity {
        // The class comes from the intent's explicit component, so an intent without one fails
        // here.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().get()
        // The activity gets at least two seconds even when ready() already holds, so late layout
        // and images are drawn.
        val settled = System.nanoTime() + TimeUnit.SECONDS.toNanos(2)
        // takeIf gives Unit only once both hold; null keeps the loop running.
        runMainLooperUntil { Unit.takeIf { System.nanoTime() > settled && ready(activity) } }
        val decor = activity.window.decorView
        // createBitmap throws on a zero width or height, so the decor view must have been laid out
        // by now.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The same number and class overwrite the earlier file.
        val file = File("target/screens/$number-${activity.javaClass.simpleName}.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("program: ${activity.javaClass.name} drawn to ${file.absolutePath}")
        return activity
    }

    /**
     * Polls for up to 30 s. Each round advances the main looper's clock by 50 ms and sleeps 20 ms
     * of real time, so other threads can post their results.
     */
    private fun <T> runMainLooperUntil(result: () -> T?): T {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (System.nanoTime() < end) {
            result()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        error("the program did not move on in 30 s")
    }

    companion object {
        private val backend = BackendServer()

        /** The backend runs before the program starts, on the port the settings name. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            val settings = Properties().apply { ProgramHost::class.java.getResourceAsStream("/koin.properties")!!.use { load(it) } }
            // Only the port of core_base_host is used. The backend listens there, so the shipped
            // settings reach it unchanged.
            backend.start(URI(settings.getProperty("core_base_host")).port)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }
}
