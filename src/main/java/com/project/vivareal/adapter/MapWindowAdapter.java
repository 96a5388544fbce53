package com.project.vivareal.adapter;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * The map's info window for a listing marker: an empty view, because the listing's card pager shows
 * the selected listing and the marker's title is only its id.
 */
public class MapWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private final Activity activity;

    public MapWindowAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A bare View, not null: null here would make the map ask getInfoContents and then draw
        // its default window.
        return new View(activity);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
