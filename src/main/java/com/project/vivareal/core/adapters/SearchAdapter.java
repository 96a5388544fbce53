/*
 * Holds one flat list of header models, locations and "show more" button models, and picks each
 * row's view type from the entry's class. addListHeader appends a whole group, while
 * addGroupsExpanded shows at most three rows followed by a button. Clicking that button replaces
 * it in place with the hidden rows. Every change calls notifyDataSetChanged, so the whole list
 * rebinds. The listeners and the delete flag are read at bind time, so set them before rows bind.
 */
package com.project.vivareal.core.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.project.vivareal.core.R;
import com.project.vivareal.core.common.SearchListener;
import com.project.vivareal.core.databinding.AdapterSearchResultButtonMoreBinding;
import com.project.vivareal.core.databinding.AdapterSearchResultHeaderBinding;
import com.project.vivareal.core.ui.holders.SearchItemViewHolder;
import com.project.vivareal.pojos.SearchButtonModel;
import com.project.vivareal.pojos.SearchHeaderModel;
import com.project.vivareal.pojos.SearchLocation;
import com.project.vivareal.pojos.SearchLocationList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of locations, in groups under a title; a long group shows its first rows and a button that shows the
 * rest.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_BUTTON = 2;
    private static final int COLLAPSED_GROUP_SIZE = 3;

    /**
     * Any entry that is not a header or a button is bound as a SearchLocation.
     */
    private final List<Object> items = new ArrayList<>();
    private SearchListener.ClickListener clickListener;
    private SearchListener.DeleteListener deleteListener;
    /**
     * Read in onBindViewHolder and passed to every location row.
     */
    private boolean showBtnDelete;

    public void addListHeader(String title, List<SearchLocation> locations) {
        items.add(new SearchHeaderModel(title));
        // Adds every location with no button, whatever the group's size.
        items.addAll(locations);
        notifyDataSetChanged();
    }

    public void addGroupsExpanded(String title, List<SearchLocation> locations, String showMoreTitle) {
        items.add(new SearchHeaderModel(title));
        // E.g. with 5 locations, the first 3 are shown and a button holds the other 2. With 3 or
        // fewer, all are shown and no button is added.
        if (locations.size() <= COLLAPSED_GROUP_SIZE) {
            items.addAll(locations);
        } else {
            items.addAll(locations.subList(0, COLLAPSED_GROUP_SIZE));
            // Copied into a new ArrayList, so the button keeps its own rows apart from the
            // caller's list.
            List<SearchLocation> rest = new ArrayList<>(locations.subList(COLLAPSED_GROUP_SIZE, locations.size()));
            // A one-element array lets the lambda reach the button it belongs to. Java lambdas
            // capture only effectively final variables, and the button does not exist yet when the
            // lambda is created.
            SearchButtonModel[] button = new SearchButtonModel[1];
            button[0] = new SearchButtonModel(showMoreTitle, view -> {
                // The index is looked up at click time, because entries added or removed since
                // then shift it.
                int position = items.indexOf(button[0]);
                items.remove(position);
                // Inserting where the button stood keeps the group in its original order.
                items.addAll(position, rest);
                notifyDataSetChanged();
            });
            items.add(button[0]);
        }
        notifyDataSetChanged();
    }

    /**
     * Orders the groups of locations, the best match first.
     */
    public void sortLocationsMaxScore(List<SearchLocationList> locations) {
        // Sorts the caller's list in place by descending maxScore, e.g. 0.4 and 0.9 become 0.9,
        // 0.4. It does not touch `items`.
        Collections.sort(locations, (first, second) -> Double.compare(second.getMaxScore(), first.getMaxScore()));
    }

    public void addLocation(SearchLocation location) {
        items.add(location);
        notifyDataSetChanged();
    }

    public void removeLocation(SearchLocation location) {
        // Removes the first equal entry; does nothing if it is absent.
        items.remove(location);
        notifyDataSetChanged();
    }

    /**
     * Replaces every entry, headers and buttons included, with plain location rows.
     */
    public void setListItems(ArrayList<SearchLocation> locations) {
        items.clear();
        items.addAll(locations);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setClickListener(SearchListener.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDeleteListener(SearchListener.DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setShowBtnDelete(boolean showBtnDelete) {
        this.showBtnDelete = showBtnDelete;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof SearchHeaderModel) {
            return VIEW_TYPE_HEADER;
        }
        return item instanceof SearchButtonModel ? VIEW_TYPE_BUTTON : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_ITEM) {
            return new SearchItemViewHolder(DataBindingUtil.inflate(inflater, R.layout.adapter_search_result_item, parent, false));
        }
        // Headers and buttons share BindingHolder and differ only in the inflated layout.
        int layout = viewType == VIEW_TYPE_HEADER ? R.layout.adapter_search_result_header : R.layout.adapter_search_result_button_more;
        return new BindingHolder(DataBindingUtil.inflate(inflater, layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // Location rows are told apart by holder class. Headers and buttons share BindingHolder,
        // so the entry's class decides which binding cast applies.
        if (holder instanceof SearchItemViewHolder) {
            ((SearchItemViewHolder) holder).setup((SearchLocation) item, showBtnDelete, clickListener, deleteListener);
        } else if (item instanceof SearchHeaderModel) {
            ((AdapterSearchResultHeaderBinding) ((BindingHolder) holder).binding).setModel((SearchHeaderModel) item);
        } else {
            ((AdapterSearchResultButtonMoreBinding) ((BindingHolder) holder).binding).setModel((SearchButtonModel) item);
        }
    }

    /**
     * Keeps the generic binding, which onBindViewHolder casts to the binding class of the layout.
     */
    private static class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
