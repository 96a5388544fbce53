/*
 * Helpers around YouTube URLs: pulling the video id out of a link, building its thumbnail address,
 * and starting YoutubePlayerActivity with the URL as an intent extra.
 */
package com.jalderex.videoplayer

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.jalderex.videoplayer.domain.VideoPlayerListener
import java.util.regex.Pattern

object VideoPlayer {

    fun extractVideoId(url: String): String {
        val pattern = Pattern.compile(
            "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*"
        )
        val matcher = pattern.matcher(url)
        return if (matcher.find()) {
            matcher.group()
        } else {
            ""
        }
    }

    // No listener is kept, so this is always null.
    internal fun getPlayerListener(): VideoPlayerListener? {
        return null
    }

    fun getThumbnailUrl(videoUrl: String): String {
        return "https://img.youtube.com/vi/${extractVideoId(videoUrl)}/0.jpg"
    }

    fun launch(context: Context, videoUrl: String, videoPlayerListener: VideoPlayerListener? = null) {
        val intent = Intent(context, YoutubePlayerActivity::class.java)
        intent.putExtra(YoutubePlayerActivity.EXTRA_VIDEO_URL, videoUrl)
        ContextCompat.startActivity(context, intent, null)
    }
}
