/*
 * Binds one search suggestion row. setup wraps the location, the delete-button flag and both
 * listeners in a SearchItemModel for the layout binding, then picks the row icon: points of
 * interest get the transit icon and every other type gets the icon the layout started with.
 */
package com.project.vivareal.core.ui.holders

import androidx.recyclerview.widget.RecyclerView
import com.jalderex.core.domain.entity.LocationSuggestionType
import com.project.vivareal.core.R
import com.project.vivareal.core.common.SearchListener
import com.project.vivareal.core.databinding.AdapterSearchResultItemBinding
import com.project.vivareal.pojos.SearchItemModel
import com.project.vivareal.pojos.SearchLocation

class SearchItemViewHolder(private val binding: AdapterSearchResultItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Read once, before any setup call, so a recycled row that last showed the transit icon can be
     * set back.
     */
    private val defaultIcon = binding.imgView.drawable

    fun setup(
        searchLocation: SearchLocation,
        showBtnDelete: Boolean,
        clickListener: SearchListener.ClickListener?,
        deleteListener: SearchListener.DeleteListener?
    ) {
        binding.model = SearchItemModel(
            searchLocation,
            showBtnDelete,
            clickListener,
            deleteListener
        )

        // A null type is treated like any non-POI type and gets the default icon.
        if (searchLocation.type != null && searchLocation.type == LocationSuggestionType.POIS.value) {
            binding.imgView.setImageResource(R.drawable.ic_directions_transit)
        } else {
            binding.imgView.setImageDrawable(defaultIcon)
        }
    }
}
