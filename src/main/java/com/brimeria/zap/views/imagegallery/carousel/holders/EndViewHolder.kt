package com.brimeria.zap.views.imagegallery.carousel.holders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The trailing "end" page of the carousel, drawn from the host's layout and bound by the host.
 */
class EndViewHolder(private val config: Config?, view: ViewGroup) : RecyclerView.ViewHolder(view) {

    /**
     * Does nothing when config is null.
     */
    fun bindView(view: View) {
        config?.onBindViewHolder(view)
    }

    interface Config {
        fun getLayoutResId(): Int

        /**
         * A no-op by default, so a Config only has to supply the layout.
         */
        fun onBindViewHolder(view: View) {}
    }
}
