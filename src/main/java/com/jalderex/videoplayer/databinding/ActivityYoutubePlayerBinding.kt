/*
 * Holds the root and three child views of the YouTube player layout, all looked up once in
 * inflate(). The private constructor leaves inflate() as the only way to make one.
 */
package com.jalderex.videoplayer.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.jalderex.videoplayer.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/**
 * View binding of activity_youtube_player, written out as the view-binding generator would.
 */
class ActivityYoutubePlayerBinding private constructor(
    val root: View,
    val toolbar: Toolbar,
    val youtubePlayerView: YouTubePlayerView,
    val fullScreenViewContainer: ViewGroup
) {
    companion object {
        /**
         * Lets Java call ActivityYoutubePlayerBinding.inflate directly.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityYoutubePlayerBinding {
            // Inflated with no parent, so the root's XML layout params are applied only when the
            // caller attaches it, for example with setContentView.
            val root = inflater.inflate(R.layout.activity_youtube_player, null, false)
            // Each !! throws during inflate() if the layout lacks that id, instead of failing
            // later at use.
            return ActivityYoutubePlayerBinding(
                root,
                root.findViewById<Toolbar>(R.id.toolbar)!!,
                root.findViewById<YouTubePlayerView>(R.id.youtubePlayerView)!!,
                root.findViewById<ViewGroup>(R.id.fullScreenViewContainer)!!
            )
        }
    }
}
