package com.project.vivareal.pojos;

import android.view.View;

import androidx.databinding.BaseObservable;

/**
 * The "show more" row of a group in a list of locations.
 */
public class SearchButtonModel extends BaseObservable {
    private final String title;
    private final View.OnClickListener listener;

    public SearchButtonModel(String title, View.OnClickListener listener) {
        this.title = title;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A null listener given to the constructor fails only here, on the first tap, not at
     * construction.
     */
    public void onClick(View view) {
        listener.onClick(view);
    }
}
