package com.project.vivareal.pojos;

import androidx.databinding.BaseObservable;

/**
 * The title row of a group in a list of locations.
 */
public class SearchHeaderModel extends BaseObservable {
    /**
     * This is fixed at construction, so BaseObservable never has a change to notify for it.
     */
    private final String title;

    public SearchHeaderModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
