/*
 * Lists discover recommendations one per row, each shown in a SimilarListingsView built in code.
 * The list is typed List<*>, so its size drives the item count and each element is cast to
 * DiscoverRecommendation only when bound. bind copies the recommender, version, properties and
 * description into the view. It passes along the filtered business id and the discover screen
 * value, and applies fixed colours.
 */
package com.project.vivareal.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.project.vivareal.R
import com.project.vivareal.core.enums.Screen
import com.project.vivareal.core.ui.views.SimilarListingsView
import com.project.vivareal.recommendations.domain.entity.DiscoverRecommendation

class DiscoverPropertyAdapter(
    private val recommendations: List<*>,
    private val filteredBusinessId: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = SimilarListingsView(parent.context)

        return DiscoverPropertyViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val discoverVhProperties = holder as? DiscoverPropertyViewHolder
        // This is a hard cast, so an element of another type throws here even when the holder cast
        // above gave null.
        val recommendation = recommendations[position] as DiscoverRecommendation
        discoverVhProperties?.bind(recommendation)
    }

    override fun getItemCount(): Int = recommendations.size

    private inner class DiscoverPropertyViewHolder(
        val similarListingsView: SimilarListingsView
    ) : RecyclerView.ViewHolder(similarListingsView) {

        fun bind(recommendation: DiscoverRecommendation) {
            with(similarListingsView) {
                setRecommenderType(recommendation.recommender)
                setRecommenderVersion(recommendation.version)

                setProperties(
                    recommendation.properties,
                    filteredBusinessId,
                    Screen.DISCOVER.value
                )
                setTitle(recommendation.description)
                // Elevation, title colour and background are set on every bind, so a recycled view
                // looks the same as a new one.
                elevation = 0f
                setTitleColor(R.color.blue_azure)
                setBackgroundColorForViews(R.color.grey_background)
            }
        }
    }
}
