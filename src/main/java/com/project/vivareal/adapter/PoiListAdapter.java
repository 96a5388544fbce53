/*
 * Feeds a RecyclerView with two runs of rows: first the points of interest, sorted by
 * straight-line distance from the property, then one "add new" row per place type. Distances sit
 * in a map keyed by place id and are computed from the property's latitude and longitude. setPois
 * and addPoi fill that map before sorting, and binding reads it. A second map of selected place
 * ids drives the checked pin and the add/remove buttons, while activePosition picks the one row
 * inflated with the active layout. Clicks go to a PoiClickListener, which has to be set through
 * setListener before any are reported.
 */
package com.project.vivareal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.project.vivareal.R;
import com.project.vivareal.core.common.Util;
import com.project.vivareal.core.enums.PlaceTypeEnum;
import com.project.vivareal.pojos.Property;
import com.project.vivareal.pojos.UserPOI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface PoiClickListener {
        void onPoiSelected(int position, UserPOI poi);

        void onPoiToggle(int position, UserPOI poi, boolean removed);

        void onAddNewPoi(PlaceTypeEnum type);
    }

    /**
     * View types returned by getItemViewType; the active type is checked first, so it wins over
     * the other two and the active row gets its own layout.
     */
    private static final int TYPE_ACTIVE_NORMAL = 1;
    private static final int TYPE_NEW = 2;
    private static final int TYPE_NORMAL = 0;

    public PoiClickListener listener;

    public List<UserPOI> pois = new ArrayList<>();
    public List<PlaceTypeEnum> placeTypes = new ArrayList<>();
    /**
     * -1 means no row is active; any negative value matches no position in getItemViewType.
     */
    public int activePosition = -1;
    /**
     * Straight-line metres per place id, read by compareByDistance and by the distance labels, so
     * an entry must exist before sorting or binding a non-active POI row.
     */
    public Map<String, Double> distances = new HashMap<>();
    /**
     * Place id to POI for the pins shown as checked; keying by id makes a duplicate id replace the
     * earlier entry.
     */
    public Map<String, UserPOI> selectedPois = new HashMap<>();

    public Property property;

    public PoiListAdapter(Property property) {
        this.property = property;
    }

    /**
     * Empties both row lists without notifying the RecyclerView and keeps distances, selection and
     * activePosition, so a notify or setter call must follow before the list is drawn again.
     */
    public void clear() {
        pois.clear();
        placeTypes.clear();
    }

    /**
     * A new POI is appended, measured, and the whole list is resorted and redrawn; an existing one
     * only rebinds its row with the POI as payload, found through indexOf and thus UserPOI
     * equality.
     */
    public void addPoi(UserPOI poi, boolean isNew) {
        selectedPois.put(poi.getPlaceId(), poi);

        if (isNew) {
            pois.add(poi);
            calculateDistance(new LatLng(property.getLatitude(), property.getLongitude()), poi);
            sortByDistance(pois);

            notifyDataSetChanged();
        } else {
            notifyItemChanged(pois.indexOf(poi), poi);
        }
    }

    public final void calculateDistance(LatLng propLatLng, UserPOI userPOI) {
        LatLng poiLatLng = new LatLng(userPOI.getLatitude(), userPOI.getLongitude());
        // computeDistanceBetween gives the great-circle distance in metres, which is what the map
        // stores.
        double computedDistance = SphericalUtil.computeDistanceBetween(poiLatLng, propLatLng);
        distances.put(userPOI.getPlaceId(), computedDistance);
    }

    /**
     * Unselects by place id; a POI that leaves the list is removed from pois only after
     * notifyItemRemoved has been given its index, since indexOf would no longer find it
     * afterwards.
     */
    public void removePoi(UserPOI poi, boolean isInList) {
        selectedPois.remove(poi.getPlaceId());

        if (isInList) {
            notifyItemRemoved(pois.indexOf(poi));
            pois.remove(poi);
        } else {
            notifyItemChanged(pois.indexOf(poi), poi);
        }
    }

    public Object getItem(int position) {
        // Positions below pois.size() index the POIs, later ones index placeTypes; e.g. with 3
        // POIs, position 4 returns placeTypes.get(1).
        Object obj = position < pois.size() ? pois.get(position) : placeTypes.get(position - pois.size());
        return obj;
    }

    @Override
    public int getItemCount() {
        return pois.size() + placeTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (activePosition == position) {
            return TYPE_ACTIVE_NORMAL;
        }

        if (position < pois.size()) {
            return TYPE_NORMAL;
        }

        return TYPE_NEW;
    }

    /**
     * Linear scan by place id; on a match the row becomes active and its index is returned,
     * otherwise -1 is returned and the active row is left as it was.
     */
    public int selectPoi(String placeId) {
        for (int i = 0; i < pois.size(); i++) {
            if (pois.get(i).getPlaceId().equals(placeId)) {
                setActivePosition(i);
                return i;
            }
        }

        return -1;
    }

    /**
     * Rebinds both the old and the new active row so the old one switches back to the normal
     * layout; passing -1 only clears the active row.
     */
    public void setActivePosition(int activePosition) {
        int lastActivePosition = this.activePosition;
        this.activePosition = activePosition;

        if (lastActivePosition >= 0)
            notifyItemChanged(lastActivePosition);
        if (this.activePosition >= 0)
            notifyItemChanged(this.activePosition);
    }

    public void setPlaceTypes(List<PlaceTypeEnum> placeTypes) {
        this.placeTypes.clear();
        this.placeTypes.addAll(placeTypes);

        notifyDataSetChanged();
    }

    /**
     * Replaces the selection map without notifying, so rows already on screen keep their old pin
     * state until they are rebound.
     */
    public void setSelectedPois(List<UserPOI> selectedPois) {
        this.selectedPois.clear();

        for (UserPOI userPOI : selectedPois) {
            this.selectedPois.put(userPOI.getPlaceId(), userPOI);
        }
    }

    public void setListener(PoiClickListener listener) {
        this.listener = listener;
    }


    /**
     * Distances are rebuilt from scratch and the caller's list is sorted in place before its items
     * are copied into the adapter's own list.
     */
    public void setPois(List<UserPOI> pois) {
        LatLng propLatLng = new LatLng(property.getLatitude(), property.getLongitude());

        distances.clear();
        for (UserPOI poi : pois) {
            calculateDistance(propLatLng, poi);
        }
        sortByDistance(pois);

        this.pois.clear();
        this.pois.addAll(pois);

        notifyDataSetChanged();
    }

    public final void sortByDistance(List<UserPOI> pois) {
        Collections.sort(pois, (o1, o2) -> compareByDistance(o1, o2));
    }

    // Falls back to -1 when a distance is missing for either place
    private int compareByDistance(UserPOI o1, UserPOI o2) {
        try {
            // The difference in metres is truncated to int, so places less than one metre apart
            // compare as equal; e.g. 120.7 and 120.2 give 0.
            return (int) (distances.get(o1.getPlaceId()) - distances.get(o2.getPlaceId()));
        } catch (Exception ignored) {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == TYPE_NEW) {
            NewPoiViewHolder viewHolder = (NewPoiViewHolder) holder;
            viewHolder.placeType = (PlaceTypeEnum) getItem(position);
            viewHolder.nameTextView.setText(viewHolder.placeType.titleResId);
        } else {
            PoiViewHolder viewHolder = (PoiViewHolder) holder;

            viewHolder.poi = (UserPOI) getItem(position);
            viewHolder.nameTextView.setText(viewHolder.poi.getName());
            viewHolder.pinTextView.setBackgroundResource(R.drawable.selector_poi_square);
            // Numbers are 1-based in list order, so after sorting the nearest POI shows 1.
            viewHolder.pinTextView.setText(String.valueOf(position + 1));

            if (selectedPois.containsKey(viewHolder.poi.getPlaceId())) {
                viewHolder.pinTextView.setChecked(true);
            } else {
                viewHolder.pinTextView.setChecked(false);
            }
            if (viewHolder.poi.getPlaceType() != null) {
                viewHolder.headerTextView.setText(viewHolder.poi.getPlaceType().titleResId);
                viewHolder.headerTextView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.headerTextView.setVisibility(View.GONE);
            }

            // The cast holds because onCreateViewHolder inflates an ActivePoiViewHolder for this
            // type; active rows show no distance labels.
            if (getItemViewType(position) == TYPE_ACTIVE_NORMAL) {
                ActivePoiViewHolder activePoiViewHolder = (ActivePoiViewHolder) viewHolder;

                if (selectedPois.containsKey(((ActivePoiViewHolder) viewHolder).poi.getPlaceId())) {
                    activePoiViewHolder.addActionButton.setVisibility(View.GONE);
                    activePoiViewHolder.removeActionButton.setVisibility(View.VISIBLE);
                } else {
                    activePoiViewHolder.addActionButton.setVisibility(View.VISIBLE);
                    activePoiViewHolder.removeActionButton.setVisibility(View.GONE);
                }
            } else {
                // getFormattedDistance returns the value at index 0 and the unit at index 1.
                String[] distance = Util.getFormattedDistance(distances.get(viewHolder.poi.getPlaceId()));

                viewHolder.distanceTextView.setText(distance[0]);
                viewHolder.unitTextView.setText(distance[1]);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;

        // Any type other than active or new falls to default and gets the plain POI layout.
        switch (viewType) {
            case TYPE_ACTIVE_NORMAL: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.poi_item_active, parent, false);
                vh = new ActivePoiViewHolder(v);
                break;
            }
            case TYPE_NEW: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.poi_item_new, parent, false);
                vh = new NewPoiViewHolder(v);
                break;
            }
            default: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.poi_item, parent, false);
                vh = new PoiViewHolder(v);
                break;
            }
        }

        return vh;
    }

    public class PoiViewHolder extends RecyclerView.ViewHolder {
        public TextView headerTextView;
        public TextView nameTextView;
        public CheckedTextView pinTextView;
        public TextView distanceTextView;
        public TextView unitTextView;
        public UserPOI poi;

        public PoiViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.poi_name_textview);
            headerTextView = (TextView) itemView.findViewById(R.id.poi_item_header);
            pinTextView = (CheckedTextView) itemView.findViewById(R.id.id_pin_textview);
            distanceTextView = (TextView) itemView.findViewById(R.id.distance_textview);
            unitTextView = (TextView) itemView.findViewById(R.id.unit_textview);

            // Only with a listener set, the click is reported with the current adapter position
            // and that row is then made active, so the listener and the adapter agree on the
            // position.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    int localPos = getAdapterPosition();
                    listener.onPoiSelected(localPos, poi);
                    setActivePosition(localPos);
                }
            });
        }
    }

    public class ActivePoiViewHolder extends PoiViewHolder {
        public View actionButton;
        public TextView addActionButton;
        public TextView removeActionButton;

        public ActivePoiViewHolder(View itemView) {
            super(itemView);
            actionButton = itemView.findViewById(R.id.action_button);
            addActionButton = (TextView) itemView.findViewById(R.id.add_action_button);
            removeActionButton = (TextView) itemView.findViewById(R.id.remove_action_button);

            // The removed flag is true when the POI is currently selected; this handler does not
            // itself change selectedPois.
            actionButton.setOnClickListener(v -> {
                if (listener != null) {

                    if (selectedPois.containsKey(poi.getPlaceId())) {
                        listener.onPoiToggle(getAdapterPosition(), poi, true);
                    } else {
                        listener.onPoiToggle(getAdapterPosition(), poi, false);
                    }
                }
            });
        }
    }

    public class NewPoiViewHolder extends RecyclerView.ViewHolder {
        public PlaceTypeEnum placeType;

        public TextView nameTextView;
        public TextView actionButton;

        public NewPoiViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.poi_name_textview);
            actionButton = (TextView) itemView.findViewById(R.id.action_button);

            // Sends the place type that onBindViewHolder stored on this holder.
            actionButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAddNewPoi(placeType);
                }
            });
        }
    }
}
