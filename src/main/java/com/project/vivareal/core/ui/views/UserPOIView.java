/*
 * Shows up to three of the user's points of interest nearest to a property, each with its
 * formatted distance, or an empty-state layout when there are none. Data arrives through the list
 * constructor, setData or updateUserPOIList, and each of these redraws via notifyDataSetChanged.
 * updateCard measures the straight-line distance from every point to propertyLocation, sorts the
 * results ascending and hands them to populateList, which rebuilds the rows.
 */
package com.project.vivareal.core.ui.views;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.project.vivareal.core.R;
import com.project.vivareal.core.common.SystemLog;
import com.project.vivareal.core.common.Util;
import com.project.vivareal.pojos.UserPOI;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class UserPOIView extends FrameLayout {

    /**
     * Defaults to latitude 0, longitude 0 until set; every distance is measured from here.
     */
    private LatLng propertyLocation = new LatLng(0, 0);
    /**
     * Starts as an empty mutable list that setData and updateUserPOIList refill in place; the list
     * constructor replaces it with the caller's list itself.
     */
    private List<UserPOI> userPOIs = new ArrayList<>();

    private View emptyUserPoiLayout;
    private LinearLayout poiLinearLayout;
    /**
     * Caps the rows shown; with only two points, two rows appear.
     */
    private final int MAX_PLACES = 3;

    public UserPOIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserPOIView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only this constructor draws at once; the XML constructors show nothing until data is set or
     * notifyDataSetChanged is called.
     */
    public UserPOIView(Context context, List<UserPOI> userPOIs, LatLng latLng) {
        super(context);
        this.userPOIs = userPOIs;
        this.propertyLocation = latLng;
        init();
        notifyDataSetChanged();
    }

    private void init() {
        inflate(getContext(), R.layout.container_user_poi, this);

        emptyUserPoiLayout = findViewById(R.id.empty_user_poi_layout);
        poiLinearLayout = (LinearLayout) findViewById(R.id.user_poi_layout);
    }

    private void populateList(List<Map.Entry<UserPOI, Float>> userPOIListOrdered) {
        // Old rows are removed first so that repeated updates replace rows instead of appending to
        // them.
        if (poiLinearLayout.getChildCount() > 0) {
            poiLinearLayout.removeAllViews();
        }

        emptyUserPoiLayout.setVisibility(GONE);
        poiLinearLayout.setVisibility(VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // adjust item view to the first 3 places that are nearest to the Property

        for (int index = 0; index < MAX_PLACES && index < userPOIListOrdered.size(); index++) {
            UserPOI place = userPOIListOrdered.get(index).getKey();
            // Inflated without a parent, so the item root's layout attributes are not applied and
            // the LinearLayout gives it default params.
            View placeView = inflater.inflate(R.layout.poi_list_item_thin, null);

            // set name
            TextView nameText = (TextView) placeView.findViewById(R.id.tv_place_name);
            nameText.setText(place.getName());

            // set distance
            TextView distanceText = (TextView) placeView.findViewById(R.id.tv_subtitle);
            Float distance = userPOIListOrdered.get(index).getValue();
            distanceText.setText(Util.formatDistance(distance));

            // add view
            poiLinearLayout.addView(placeView);
        }
    }

    private void updateCard() {
        List<Map.Entry<UserPOI, Float>> userPOIsWithDistance = new ArrayList<Map.Entry<UserPOI, Float>>();
        long start = System.currentTimeMillis();

        // This reads size() only when the list is not null, so a null list reaches the empty
        // state below.
        SystemLog.showLog(getClass().getSimpleName(), "userPOIS.size() == " + (userPOIs == null ? "null" : userPOIs.size()));

        if (userPOIs != null && userPOIs.size() > 0) {

            for (UserPOI userPOI : userPOIs) {
                float[] distance = new float[1];
                // Location.distanceBetween writes the distance in meters into the first slot of
                // the array.
                Location.distanceBetween(userPOI.getLatitude(), userPOI.getLongitude(), propertyLocation.latitude, propertyLocation.longitude, distance);
                AbstractMap.SimpleEntry<UserPOI, Float> userPOIWithDistanceEntry = new AbstractMap.SimpleEntry<>(userPOI, distance[0]);
                userPOIsWithDistance.add(userPOIWithDistanceEntry);
            }

            // Sorts ascending by distance: for 120, 45, 900 and 300 meters the rows shown are 45,
            // 120 and 300. Collections.sort is stable, so equal distances keep their input order.
            Collections.sort(userPOIsWithDistance, new Comparator<Map.Entry<UserPOI, Float>>() {
                public int compare(Map.Entry<UserPOI, Float> firstEntry, Map.Entry<UserPOI, Float> secondEntry) {
                    if (firstEntry.getValue() < secondEntry.getValue()) {
                        return -1;
                    }
                    if (firstEntry.getValue() > secondEntry.getValue()) {
                        return 1;
                    }
                    return 0;
                }
            });

            // The partial time covers measuring and sorting; the total also includes building the
            // rows.
            SystemLog.showLog(getClass().getSimpleName(), "Partial Elapsed: " + (System.currentTimeMillis() - start));

            populateList(userPOIsWithDistance);
            SystemLog.showLog(getClass().getSimpleName(), "Total elapsed: " + (System.currentTimeMillis() - start));

        } else { // no places to show
            emptyUserPoiLayout.setVisibility(VISIBLE);
            poiLinearLayout.setVisibility(GONE);
        }
    }


    /**
     * Returns the internal list itself, so changes made through it appear only after
     * notifyDataSetChanged.
     */
    public List<UserPOI> getUserPOIList() {
        return userPOIs;
    }

    public void notifyDataSetChanged() {
        updateCard();
    }

    public void setData(LatLng latLng, List<UserPOI> userPOIList) {
        propertyLocation = latLng;
        // Copies the input before clearing, so passing the list returned by getUserPOIList does
        // not empty it before it is read back.
        List<UserPOI> newPOIs = new ArrayList<>(userPOIList);
        userPOIs.clear();
        userPOIs.addAll(newPOIs);
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; call notifyDataSetChanged or a data setter afterwards to show the new
     * distances.
     */
    public void setPropertyLocation(LatLng latLng) {
        propertyLocation = latLng;
    }

    /**
     * Same as setData but keeps the current property location.
     */
    public void updateUserPOIList(List<UserPOI> userPOIList) {
        List<UserPOI> newPOIs = new ArrayList<>(userPOIList);
        userPOIs.clear();
        userPOIs.addAll(newPOIs);
        notifyDataSetChanged();
    }
}
