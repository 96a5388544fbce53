/*
 * Frame layout that wraps a RecyclerView and a SearchAdapter for location search results. Every
 * constructor calls init, which inflates the layout and wires up the adapter, so the adapter and
 * list exist before any public method runs. Each public method forwards directly to the adapter,
 * except addOnScrollListener, which goes to the inner RecyclerView.
 */
package com.project.vivareal.core.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.vivareal.core.R;
import com.project.vivareal.core.adapters.SearchAdapter;
import com.project.vivareal.core.common.SearchListener;
import com.project.vivareal.pojos.SearchLocation;
import com.project.vivareal.pojos.SearchLocationList;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationView extends FrameLayout {

    /**
     * Created once in init and never replaced, so all items and listeners set through this view
     * live on this one adapter.
     */
    private SearchAdapter searchAdapter;
    private RecyclerView recyclerView;

    public SearchLocationView(@NonNull Context context) {
        super(context);
        init();
    }

    public SearchLocationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchLocationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SearchLocationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // With this view as root, the layout is attached and the root is returned, so view is this
        // view and the lookup below searches the inflated children.
        View view = inflate(getContext(), R.layout.view_searchlocation, this);

        // LinearLayoutManager defaults to a vertical list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        searchAdapter = new SearchAdapter();

        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(searchAdapter);
    }


    public void addGroupsExpanded(String city, List<SearchLocation> listItems, String city_category) {
        searchAdapter.addGroupsExpanded(city, listItems, city_category);
    }

    public void addListHeader(String desc, List<SearchLocation> listItems) {
        searchAdapter.addListHeader(desc, listItems);
    }

    /**
     * Listeners are added, not replaced, and every added listener is kept.
     */
    public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        recyclerView.addOnScrollListener(onScrollListener);
    }

    /**
     * Empties only the adapter. Scroll listeners on the list stay registered.
     */
    public void clear() {
        searchAdapter.clear();
    }

    public void setOnItemDeleteListener(SearchListener.DeleteListener deleteListener) {
        searchAdapter.setDeleteListener(deleteListener);
    }

    public void setShowBtnDelete(boolean showBtnDelete) {
        searchAdapter.setShowBtnDelete(showBtnDelete);
    }

    public void sortLocationsMaxScore(final List<SearchLocationList> locations) {
        searchAdapter.sortLocationsMaxScore(locations);
    }

    public void setOnItemClickListener(SearchListener.ClickListener clickListener) {
        searchAdapter.setClickListener(clickListener);
    }

    public void addLocation(SearchLocation location) {
        searchAdapter.addLocation(location);
    }

    public void removeLocation(SearchLocation location) {
        searchAdapter.removeLocation(location);
    }

    /**
     * The parameter is typed as ArrayList, so callers holding another List type must copy their
     * items into one.
     */
    public void setListItems(ArrayList<SearchLocation> locations) {
        searchAdapter.setListItems(locations);
    }
}
