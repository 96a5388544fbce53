/*
 * Builds a fresh CardNearbyExpansionModel from the two counts and the new-search listener on each
 * setup and hands it to the row's binding.
 */
package com.project.vivareal.core.ui.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.project.vivareal.core.databinding.AdapterNearbyExpansionBinding;
import com.project.vivareal.core.ui.viewModels.CardNearbyExpansionModel;

/**
 * The row between a search's own listings and the nearby ones that follow them.
 */
public class CardNearbyExpansionViewHolder extends RecyclerView.ViewHolder {
    private final AdapterNearbyExpansionBinding binding;

    public CardNearbyExpansionViewHolder(AdapterNearbyExpansionBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void setup(int listingsCount, int mixCount, View.OnClickListener onNewSearch) {
        binding.setModel(new CardNearbyExpansionModel(listingsCount, mixCount, onNewSearch));
        // Applies the binding now instead of on the next frame, so a recycled row is measured with
        // its new counts.
        binding.executePendingBindings();
    }
}
