/*
 * Builds the summary header at the top of a property list. The constructor inflates the header
 * layout and sends clicks on the whole row and on its filter button to the filters screen. bind()
 * rebuilds the status text on each call. It reads the current filter parameters to pick the
 * wording (a development range, a sale count or a rental count) and appends the last searched
 * location names. It falls back to a loading or not-found message. Filter parameters and search
 * locations come from objects injected lazily through Koin, so they are resolved on first use
 * inside bind() rather than at construction.
 */
package com.project.vivareal.core.ui.holders;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalderex.core.domain.entity.filters.FilterParams;
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor;
import com.project.vivareal.core.R;
import com.project.vivareal.core.common.Navigation;
import com.project.vivareal.core.common.SystemPreferences;
import com.project.vivareal.core.ext.FilterParamsExtKt;
import com.project.vivareal.pojos.SearchLocation;

import java.text.NumberFormat;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Resolved on the first getValue() call; it supplies the last searched locations that bind()
     * joins into the status suffix.
     */
    private Lazy<SystemPreferences> systemPreferencesLazy = KoinJavaComponent.inject(SystemPreferences.class);
    private Lazy<LoadFilterParamsInteractor> loadFilterParamsInteractor = KoinJavaComponent.inject(LoadFilterParamsInteractor.class);
    private TextView mTextStatus;
    private TextView mFilterTextView;
    private final TextView mSortButton;
    private Activity mActivity;
    private final View mButtonsContainer;
    private final View mFilterButton;

    public HeaderViewHolder(Activity activity) {
        super(View.inflate(activity, R.layout.search_info_box, null));

        mActivity = activity;
        mTextStatus = (TextView) itemView.findViewById(R.id.map_search_text_status);
        mFilterTextView = (TextView) itemView.findViewById(R.id.map_search_text_subheader);

        mSortButton = (TextView) itemView.findViewById(R.id.btn_header_sort);
        mButtonsContainer = itemView.findViewById(R.id.search_info_box_buttons_container);
        mFilterButton = itemView.findViewById(R.id.btn_header_filter);
        // Both the row and the filter button open the filters screen with request code 100, so the
        // activity gets that result under this code.
        View.OnClickListener goToFilters = view -> activity.startActivityForResult(Navigation.Companion.navFilters("listScreen", "bannerButtonBar"), 100);

        itemView.setOnClickListener(goToFilters);
        mFilterButton.setOnClickListener(goToFilters);
    }

    /**
     * Format the status string
     *
     * @param totalRecords      number of total records to be displayed
     * @param propertiesLoaded  number of loaded properties
     * @param isLoading         whether the loading label is shown instead
     */
    public void bind(int totalRecords, int propertiesLoaded, boolean isLoading) {
        String businessType;
        boolean isDevelopment;
        FilterParams filterParams = loadFilterParamsInteractor.getValue().execute();
        businessType = FilterParamsExtKt.getLegacyBusinessId(filterParams);
        // True only when filter parameters exist and their listing type equals "DEVELOPMENT"; a
        // null filter or a null listing type falls through to the sale or rental wording.
        isDevelopment = filterParams != null
                && com.jalderex.core.domain.entity.filters.extensions.FilterParamsExtKt.listingType(filterParams) != null
                && com.jalderex.core.domain.entity.filters.extensions.FilterParamsExtKt.listingType(filterParams).equals("DEVELOPMENT");
        mFilterTextView.setText(R.string.map_header_subheader);

        List<SearchLocation> locations = systemPreferencesLazy.getValue().getLastSearchLocations();
        String searchLoc = "";
        // Joins the names of non-null locations with ", "; for example, locations named A and B
        // give "A, B". With an empty list the string stays empty.
        for (int i = 0; i < locations.size(); i++) {
            SearchLocation location = locations.get(i);
            if (location != null) {
                searchLoc += location.getName();
                if (i != locations.size() - 1) {
                    searchLoc += ", ";
                }
            }
        }

        //format number with point ex. 1.000.000
        NumberFormat numberFormat = NumberFormat.getInstance();

        // Loading takes precedence over any count. Counts are used only when not loading and at
        // least one property has been loaded; otherwise the not-found label is shown.
        if (isLoading) {
            mTextStatus.setText(R.string.label_loading);
        } else if (propertiesLoaded > 0) {
            Resources r = mActivity.getResources();
            String status;

            // Sale wording is chosen only for the exact business id "VENTA"; any other value,
            // including null, gets the rental wording. The plural form of "property" is picked
            // from totalRecords.
            if (isDevelopment)
                status = r.getString(R.string.label_properties_found_range, String.valueOf(totalRecords));
            else if ("VENTA".equals(businessType))
                status = numberFormat.format(totalRecords) + " " + r.getQuantityText(R.plurals.property, totalRecords) + " " + mActivity.getString(R.string.label_for_venda);
            else
                status = numberFormat.format(totalRecords) + " " + r.getQuantityText(R.plurals.property, totalRecords) + " " + mActivity.getString(R.string.label_for_aluguel);

            // The location suffix is added only when a location was searched.
            if (!searchLoc.isEmpty())
                status = status + " " + mActivity.getString(R.string.at_, searchLoc);

            // Parsed as HTML so that markup inside the string resources is rendered instead of
            // shown literally.
            mTextStatus.setText(Html.fromHtml(status));
        } else {
            mTextStatus.setText(R.string.label_property_not_found);
        }

        // The buttons container is hidden on every bind, whatever the branch taken above.
        mButtonsContainer.setVisibility(View.GONE);
    }

}
