/*
 * Turns a list of image URLs into ViewPager2 pages, with an optional extra page after the last
 * image that is built from EndViewHolder.Config. The image at primaryPosition is not loaded when
 * bound: its URL is cached and its view kept in primaryImageView. It loads only when the hosting
 * view's page callback passes that position to releasePrimaryImage. Taps on image pages report the
 * page position to the listener.
 */
package com.brimeria.zap.views.imagegallery.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brimeria.zap.views.R
import com.brimeria.zap.views.imagegallery.carousel.holders.DefaultImageHolder
import com.brimeria.zap.views.imagegallery.carousel.holders.EndViewHolder

class CarouselAdapter(
    private val listener: ImageCarouselView.Listener?,
    private val urls: List<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Image at this position is only loaded once its page is selected
    private val primaryPosition = 1
    /**
     * Holds the deferred view until it is released, then goes back to null so the image loads only
     * once.
     */
    var primaryImageView: CarouselImageView? = null
    private var endConfig: EndViewHolder.Config? = null

    /**
     * The end page adds one item: 3 URLs with a config give 4 pages, and position 3 is the end
     * view.
     */
    override fun getItemCount() = when {
        endConfig != null -> urls.size.plus(1)
        else -> urls.size
    }

    override fun getItemViewType(position: Int) = when {
        endConfig != null && position >= urls.size -> ViewType.END_VIEW
        else -> ViewType.IMAGE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewType.IMAGE) {
            DefaultImageHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_default_carousel_item, parent, false
                )
            )
        } else {
            // This branch is reached only for END_VIEW, which getItemViewType returns only while
            // endConfig is set.
            EndViewHolder(
                endConfig,
                LayoutInflater.from(parent.context).inflate(endConfig?.getLayoutResId() ?: -1, parent, false) as ViewGroup
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DefaultImageHolder -> {
                val url = urls[position]
                when (position) {
                    primaryPosition -> {
                        holder.view?.cachedUrl = url
                        primaryImageView = holder.view
                    }
                    else -> holder.view?.loadImage(url)
                }
                // The position is captured at bind time and passed to the listener unchanged.
                holder.itemView.setOnClickListener { onItemClick(position, it) }
            }
            is EndViewHolder -> {
                holder.bindView(holder.itemView)
            }
        }
    }

    private fun onItemClick(position: Int, view: View) {
        listener?.onItemClick(position)
    }

    fun releasePrimaryImage(openedPosition: Int) {
        if (openedPosition == primaryPosition) {
            primaryImageView?.let {
                it.loadImage()
                primaryImageView = null
            }
        }
    }

    fun setEndViewConfig(config: EndViewHolder.Config) {
        this.endConfig = config
        // Item count and view types depend on endConfig, so every item is rebound.
        notifyDataSetChanged()
    }

    /**
     * The view type values are what onCreateViewHolder receives to choose the holder class.
     */
    private object ViewType {
        const val IMAGE = 1
        const val END_VIEW = 0
    }
}
