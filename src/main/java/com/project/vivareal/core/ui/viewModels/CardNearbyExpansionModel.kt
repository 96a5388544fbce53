package com.project.vivareal.core.ui.viewModels

import android.content.Context
import android.view.View
import androidx.databinding.BaseObservable
import com.project.vivareal.core.R

/**
 * The row before a search's nearby listings: with no listings of its own, the search is empty and
 * offers a new one; otherwise there are no more listings in the region. Either way it counts the
 * nearby listings that follow.
 */
class CardNearbyExpansionModel(
    private val listingsCount: Int,
    private val mixCount: Int,
    private val onNewSearchListener: View.OnClickListener
) : BaseObservable() {

    /**
     * For a count of zero or more, exactly one of the two texts shows; a negative count hides
     * both.
     */
    val showEmptySearch: Int get() = if (listingsCount == 0) View.VISIBLE else View.GONE

    val showNearbyEmptyText: Int get() = if (listingsCount > 0) View.VISIBLE else View.GONE

    /**
     * mixCount both picks the plural form and fills its placeholder, e.g. 3 gives the plural text
     * with 3.
     */
    fun getMixCount(context: Context): String =
        context.resources.getQuantityString(R.plurals.nearby_mix_count, mixCount, mixCount)

    fun onNewSearch(view: View) {
        onNewSearchListener.onClick(view)
    }
}
