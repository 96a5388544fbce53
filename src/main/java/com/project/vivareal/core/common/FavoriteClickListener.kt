/*
 * Single-method callback passing a View and a Property to the implementer on a favorite click.
 */
package com.project.vivareal.core.common

import android.view.View
import com.project.vivareal.pojos.Property

public interface FavoriteClickListener {
    fun onFavoriteClick(view: View, property: Property)
}
