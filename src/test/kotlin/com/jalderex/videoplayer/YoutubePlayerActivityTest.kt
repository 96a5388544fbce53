/*
 * Tests the YouTube player screen under Robolectric, starting it the way the app does: a plain
 * host activity calls VideoPlayer.launch, and the intent it records becomes the intent of
 * YoutubePlayerActivity. One test replaces the player with a proxy that records each call, then
 * drives onReady, onEnterFullscreen, back and onExitFullscreen in that order. After each step it
 * checks the three views' visibility and the requested orientation. The other tests check that a
 * screen with no URL fails while starting, and that VideoPlayer's id and thumbnail helpers handle
 * the common URL forms.
 */
package com.jalderex.videoplayer

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class YoutubePlayerActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Robolectric records started activities instead of running them, so nextStartedActivity
     * returns the exact intent VideoPlayer.launch built, extras included.
     */
    private fun launch(url: String): YoutubePlayerActivity {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        VideoPlayer.launch(host, url)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(YoutubePlayerActivity::class.java, intent).setup().get()
    }

    @Test
    fun playerScreenGoesFullscreenAndBackOnce() {
        val activity = launch("https://www.youtube.com/watch?v=abc123XYZ")
        val toolbar = activity.findViewById<View>(R.id.toolbar)!!
        val player = activity.findViewById<View>(R.id.youtubePlayerView)!!
        val container = activity.findViewById<View>(R.id.fullScreenViewContainer)!!
        // The list order is toolbar, inline player, fullscreen container.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), listOf(toolbar, player, container).map { it.visibility })

        val calls = mutableListOf<String>()
        // The proxy records each call as its method name plus its first argument in parentheses,
        // so loadVideo("abc123XYZ", …) becomes "loadVideo(abc123XYZ)". Boolean methods get false,
        // because a null cannot be unboxed to a primitive; all other methods get null.
        val youTubePlayer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(YouTubePlayer::class.java)) { _, method, args ->
            calls += method.name + (args?.firstOrNull()?.let { "($it)" } ?: "")
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as YouTubePlayer
        activity.onReady(youTubePlayer)
        // The video id is taken from the URL.
        assertEquals(true, calls.any { it == "loadVideo(abc123XYZ)" || it == "cueVideo(abc123XYZ)" })

        // A bare View stands for the view the player hands over, and the exit callback is a no-op.
        val fullscreenView = View(activity)
        activity.onEnterFullscreen(fullscreenView) {}
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), listOf(toolbar, player, container).map { it.visibility })
        // assertSame requires that very object, not a copy, as the container's first child.
        assertSame(fullscreenView, (container as android.view.ViewGroup).getChildAt(0))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)

        // Back while fullscreen asks the player to leave fullscreen exactly once and keeps the screen.
        calls.clear()
        // The calls are cleared first, so only what back triggers is counted.
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertEquals(listOf("toggleFullscreen"), calls)
        assertFalse(activity.isFinishing)

        // The proxy's toggleFullscreen does nothing, so the exit callback is invoked here
        // directly.
        activity.onExitFullscreen()
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), listOf(toolbar, player, container).map { it.visibility })
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.requestedOrientation)
    }

    /**
     * The intent carries no extras, and setup() runs onCreate, which has to throw.
     */
    @Test(expected = IllegalStateException::class)
    fun screenWithoutUrlFails() {
        Robolectric.buildActivity(YoutubePlayerActivity::class.java, Intent(context, YoutubePlayerActivity::class.java)).setup()
    }

    @Test
    fun videoIdAndThumbnailComeFromTheUsualUrlForms() {
        assertEquals("abc123", VideoPlayer.extractVideoId("https://www.youtube.com/watch?v=abc123&t=10"))
        assertEquals("abc123", VideoPlayer.extractVideoId("https://youtu.be/abc123"))
        assertEquals("abc123", VideoPlayer.extractVideoId("https://www.youtube.com/embed/abc123?rel=0"))
        // A percent-encoded URL still yields the id.
        assertEquals("abc123", VideoPlayer.extractVideoId("https%3A%2F%2Fwww.youtube.com%2Fembed%2Fabc123"))
        // A URL that is not from YouTube yields an empty string, not null.
        assertEquals("", VideoPlayer.extractVideoId("https://example.org/video.mp4"))
        assertEquals("https://img.youtube.com/vi/abc123/0.jpg", VideoPlayer.getThumbnailUrl("https://youtu.be/abc123"))
    }
}
