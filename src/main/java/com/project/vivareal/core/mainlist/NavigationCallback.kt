package com.project.vivareal.core.mainlist

import android.view.View
import com.project.vivareal.core.common.FavoriteClickListener
import com.project.vivareal.pojos.Property

/**
 * Hands a card's favorite click to the result list.
 */
class NavigationCallback(private val fragment: MainListFragment) : FavoriteClickListener {
    /**
     * The click's view is not used; only the listing goes on.
     */
    override fun onFavoriteClick(view: View, property: Property) {
        fragment.saveProperty(property)
    }
}
