// Stands in for DefaultPlayerUiController of android-youtube-player's custom-ui artifact (not served; the
// core artifact is): a plain overlay with a play/pause button that follows the player state and a
// fullscreen button that toggles the player's fullscreen.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.customui

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class DefaultPlayerUiController(youTubePlayerView: YouTubePlayerView, private val youTubePlayer: YouTubePlayer) {

    private var playing = false

    private val playPauseButton = ImageButton(youTubePlayerView.context).apply {
        setImageResource(android.R.drawable.ic_media_play)
        setOnClickListener { if (playing) youTubePlayer.pause() else youTubePlayer.play() }
    }

    private val fullscreenButton = ImageButton(youTubePlayerView.context).apply {
        setImageResource(android.R.drawable.ic_menu_zoom)
        setOnClickListener { youTubePlayer.toggleFullscreen() }
    }

    /**
     * Holds just the two buttons and never hides them, whereas the library's controller also has a
     * seek bar and a menu button and fades its controls out during playback.
     */
    val rootView: View = FrameLayout(youTubePlayerView.context).apply {
        addView(playPauseButton, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(fullscreenButton, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
    }

    init {
        youTubePlayer.addListener(object : AbstractYouTubePlayerListener() {
            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                playing = state == PlayerConstants.PlayerState.PLAYING || state == PlayerConstants.PlayerState.BUFFERING
                playPauseButton.setImageResource(if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
            }
        })
    }
}
