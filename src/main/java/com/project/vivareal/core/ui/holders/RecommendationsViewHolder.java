/*
 * Wraps a SimilarListingsView whose title is set once when the holder is made; each bind passes
 * the recommender type and version, then the listings with the business id and the result page as
 * screen.
 */
package com.project.vivareal.core.ui.holders;

import androidx.recyclerview.widget.RecyclerView;

import com.project.vivareal.core.R;
import com.project.vivareal.core.enums.Screen;
import com.project.vivareal.core.ui.views.SimilarListingsView;
import com.project.vivareal.pojos.Property;

import java.util.List;

/**
 * The row of the result list with the listings recommended for the search.
 */
public class RecommendationsViewHolder extends RecyclerView.ViewHolder {
    private final SimilarListingsView view;

    public RecommendationsViewHolder(SimilarListingsView view) {
        super(view);
        this.view = view;
        // The title does not depend on bound data, so rebinding leaves it as it is.
        view.setTitle(view.getContext().getString(R.string.label_recommendations_title));
    }

    public void bind(List<Property> properties, String businessId, String recommenderType, String recommenderVersion) {
        view.setRecommenderType(recommenderType);
        view.setRecommenderVersion(recommenderVersion);
        view.setProperties(properties, businessId, Screen.RESULT_PAGE.getValue());
    }
}
