/*
 * Plays one YouTube video, taking the URL from the launching intent and giving its extracted id to
 * the player once the player view reports ready. The activity listens to both player events and
 * fullscreen events itself. Entering fullscreen moves the player's fullscreen view into a separate
 * container, hides the toolbar and requests landscape, and exiting reverses this and requests
 * portrait. The back handler, the configuration handler and these two paths share the isFullScreen
 * flag, so a toggle is only requested when the current state differs from the wanted one.
 * youtubePlayer stays null until onReady, so toggles asked for before then are skipped.
 */
package com.jalderex.videoplayer

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import com.jalderex.videoplayer.databinding.ActivityYoutubePlayerBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.DefaultPlayerUiController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.loadOrCueVideo

class YoutubePlayerActivity : AppCompatActivity(), YouTubePlayerListener, FullscreenListener {

    /**
     * Set only in onReady; until then the toggle calls in the back and configuration handlers do
     * nothing.
     */
    private var youtubePlayer: YouTubePlayer? = null
    private var orientation: Orientation = Orientation.AUTO
    /**
     * Changed only by fullScreen and exitFullScreen, so it follows the fullscreen state the player
     * reported rather than the one requested.
     */
    private var isFullScreen = false
    private lateinit var videoUrl: String
    private lateinit var binding: ActivityYoutubePlayerBinding
    /**
     * Optional transition resources from the intent; onBackPressed applies them only when both are
     * non-zero.
     */
    private var animEnter = 0
    private var animExit = 0

    private val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // In fullscreen, back leaves fullscreen through the player, which then calls
            // onExitFullscreen, instead of closing the activity.
            if (isFullScreen) {
                youtubePlayer?.toggleFullscreen()
            } else {
                finish()
            }
        }
    }

    companion object {
        const val EXTRA_VIDEO_URL = "videoUrl"

        private const val EXTRA_ANIM_ENTER = "animEnter"
        private const val EXTRA_ANIM_EXIT = "animExit"

        private const val PORTRAIT_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        private const val LANDSCAPE_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.let { intent ->
            videoUrl = intent.getStringExtra(EXTRA_VIDEO_URL)
                ?: throw IllegalStateException(getString(R.string.video_error_message))
            animEnter = intent.getIntExtra(EXTRA_ANIM_ENTER, 0)
            animExit = intent.getIntExtra(EXTRA_ANIM_EXIT, 0)
        }

        binding = ActivityYoutubePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registering the view as a lifecycle observer lets it follow the activity's lifecycle
        // events.
        lifecycle.addObserver(binding.youtubePlayerView)
        onBackPressedDispatcher.addCallback(onBackPressedCallback)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            title = ""
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        val youtubePlayerView = binding.youtubePlayerView
        youtubePlayerView.addFullscreenListener(this)

        val iFramePlayerOptions = IFramePlayerOptions.Builder()
            .fullscreen(1)
            .build()

        youtubePlayerView.initialize(this, iFramePlayerOptions)
    }

    override fun onDestroy() {
        // Releases the player view before the superclass teardown runs.
        binding.youtubePlayerView.release()
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (animEnter != 0 && animExit != 0)
            overridePendingTransition(animEnter, animExit)
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // A landscape change enters fullscreen and a portrait change leaves it. The isFullScreen
        // checks stop the landscape orientation that fullScreen itself requests from toggling
        // fullscreen a second time.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                if (!isFullScreen) {
                    youtubePlayer?.toggleFullscreen()
                }
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                if (isFullScreen) {
                    youtubePlayer?.toggleFullscreen()
                }
            }
        }
    }

    override fun onApiChange(youTubePlayer: YouTubePlayer) {}

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {}

    override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
        fullScreen(fullscreenView)
        VideoPlayer.getPlayerListener()
    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
        Toast.makeText(this, getString(R.string.generic_error_message), Toast.LENGTH_LONG).show()
        VideoPlayer.getPlayerListener()
    }

    override fun onExitFullscreen() {
        exitFullScreen()
        VideoPlayer.getPlayerListener()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Calls the superclass directly, so the transition set up in onBackPressed is not
            // applied for the toolbar's up button.
            super.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPlaybackQualityChange(youTubePlayer: YouTubePlayer, playbackQuality: PlaybackQuality) {}

    override fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: PlaybackRate) {}

    override fun onReady(youTubePlayer: YouTubePlayer) {
        youtubePlayer = youTubePlayer

        // The library's default controls replace the view's UI once the player exists.
        val controller = DefaultPlayerUiController(binding.youtubePlayerView, youTubePlayer)
        binding.youtubePlayerView.setCustomPlayerUi(controller.rootView)

        // loadOrCueVideo plays the video at once when the lifecycle is resumed and otherwise only
        // cues it, starting at 0 seconds.
        youTubePlayer.loadOrCueVideo(lifecycle, VideoPlayer.extractVideoId(videoUrl), 0F)

        VideoPlayer.getPlayerListener()
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
        if (state == PlayerState.ENDED) {
            VideoPlayer.getPlayerListener()
        }
    }
    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {}

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        VideoPlayer.getPlayerListener()
    }
    override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {}

    /**
     * Returning null leaves creating the action mode to AppCompat's default handling.
     */
    override fun onWindowStartingSupportActionMode(callback: ActionMode.Callback): ActionMode? = null

    private fun exitFullScreen() {
        isFullScreen = false
        // Portrait is requested on every exit, whatever the orientation was before fullscreen.
        requestedOrientation = PORTRAIT_ORIENTATION

        binding.youtubePlayerView.visibility = View.VISIBLE

        binding.fullScreenViewContainer.visibility = View.GONE
        // Removing the views detaches the player's fullscreen view, so the next entry can add it
        // to the container again.
        binding.fullScreenViewContainer.removeAllViews()

        showToolbar()
        VideoPlayer.getPlayerListener()
    }

    private fun fullScreen(fullscreenView: View) {
        isFullScreen = true
        // Landscape is requested only for the two AUTO modes; any other orientation value leaves
        // the requested orientation unchanged.
        when (orientation) {
            Orientation.AUTO,
            Orientation.AUTO_START_WITH_LANDSCAPE -> {
                requestedOrientation = LANDSCAPE_ORIENTATION
            }
            else -> { }
        }

        // The inline player is hidden while the library's fullscreen view is shown in the separate
        // container.
        binding.youtubePlayerView.visibility = View.GONE

        binding.fullScreenViewContainer.visibility = View.VISIBLE
        binding.fullScreenViewContainer.addView(fullscreenView)

        hideToolbar()
        VideoPlayer.getPlayerListener()
    }

    private fun hideToolbar() {
        binding.toolbar.visibility = View.GONE
    }

    private fun showToolbar() {
        binding.toolbar.visibility = View.VISIBLE
    }
}
