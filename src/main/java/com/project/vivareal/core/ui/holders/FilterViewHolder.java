package com.project.vivareal.core.ui.holders;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.project.vivareal.core.common.Navigation;

/**
 * A row of the result list that opens the filters (request code 100), naming the button it was opened from.
 */
public class FilterViewHolder extends RecyclerView.ViewHolder {
    public FilterViewHolder(View view, FragmentActivity activity, String buttonSource) {
        super(view);
        // The result goes to the activity's onActivityResult under request code 100, not to a
        // fragment.
        view.setOnClickListener(v -> activity.startActivityForResult(
                Navigation.Companion.navFilters("listScreen", buttonSource), 100));
    }
}
