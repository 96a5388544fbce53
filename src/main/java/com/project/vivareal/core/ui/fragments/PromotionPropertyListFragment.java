/*
 * Lists a promotion's properties under a header, starting with the list passed in the arguments
 * and then appending further pages from AsyncPropertiesTask as the user nears the bottom.
 * newInstance stores the list, and onViewCreated installs the toolbar on the host, fills the
 * adapter and attaches two scroll listeners. One listener requests pages, and the task's callbacks
 * append the results. The adapter's loading and ended flags gate each new request. The other
 * listener gives the header a parallax effect and fades the toolbar in or out, with the collapsed
 * field recording which fade ran last.
 */
package com.project.vivareal.core.ui.fragments;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.vivareal.core.R;
import com.project.vivareal.core.adapters.PropertyListAdapter;
import com.project.vivareal.core.common.FavoriteClickListener;
import com.project.vivareal.core.common.FavoriteUtil;
import com.project.vivareal.core.common.Utils;
import com.project.vivareal.core.tasks.AsyncPropertiesTask;
import com.project.vivareal.core.ui.activities.TrackableActionBarActivity;
import com.project.vivareal.core.ui.holders.PromotionHeaderViewHolder;
import com.project.vivareal.core.ui.views.PropertiesRecyclerViewDecoration;
import com.project.vivareal.pojos.Property;
import com.project.vivareal.pojos.PropertyCount;

import java.util.ArrayList;
import java.util.List;

public class PromotionPropertyListFragment extends BaseFragment implements AsyncPropertiesTask.PropertyTaskCallBack, PromotionHeaderViewHolder.PromotionHeaderListener {

    public static final String PROPERTIES_EXTRA = "PromotionPropertyListFragment.property_extra";

    private RecyclerView mRecyclerView;
    private PropertyListAdapter mPropertyAdapter;
    private LinearLayoutManager mLayoutManager;
    private AsyncPropertiesTask mPropertiesTask;
    /**
     * Incremented before each request, so the first request asks for page 1.
     */
    private int mPage = 0;
    private Toolbar mToolbar;
    /**
     * Keeps each fade from restarting on every scroll event: it only flips when the header crosses
     * the toolbar's bottom edge.
     */
    private boolean collapsed;

    /**
     * requireContext throws if the fragment is detached when the click arrives.
     */
    private FavoriteClickListener navigationCallback = (view, property) ->
            FavoriteUtil.saveFavorite(property, requireContext(), view,
                    "promotionPropertiesScreen");

    public static PromotionPropertyListFragment newInstance(ArrayList<Property> propertyList) {
        PromotionPropertyListFragment fragment = new PromotionPropertyListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(PROPERTIES_EXTRA, propertyList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_staggered_property_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = view.findViewById(R.id.recyclerview);
        mToolbar = view.findViewById(R.id.toolbar);

        // Configure activity params
        TrackableActionBarActivity activity = (TrackableActionBarActivity)getActivity();
        // Ties the host's action bar to this fragment's toolbar. getSupportActionBar is non-null
        // only once this has run.
        activity.setSupportActionBar(mToolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_close);
        activity.setTitle(R.string.label_black_friday);

        // RecyclerView config
        mLayoutManager = new LinearLayoutManager(getContext());

        mRecyclerView.setLayoutManager(mLayoutManager);
        // The cast to int drops any fractional pixel from the dp conversion.
        mRecyclerView.addItemDecoration(new PropertiesRecyclerViewDecoration((int) Utils.dpToPx(getContext(), 4)));

        // Adapter config
        ArrayList<Property> propertyList = getArguments().getParcelableArrayList(PROPERTIES_EXTRA);

        mPropertyAdapter = new PropertyListAdapter(getActivity(),
                "promotionPropertiesScreen", false, false, navigationCallback);
        mPropertyAdapter.setHasStableIds(true);
        mPropertyAdapter.setHasPromotionHeader(true);
        mPropertyAdapter.setOnPromotionClickListener(this);

        if (propertyList != null) {
            mPropertyAdapter.getPropertyList().addAll(propertyList);
        }

        mRecyclerView.setAdapter(mPropertyAdapter);
        // This listener and the scroll-behavior one both receive every scroll event.
        mRecyclerView.addOnScrollListener(new PaginationScrollListener());

        setupScrollBehavior();
    }

    private void setupScrollBehavior() {

        final ValueAnimator animatorFadeIn = new ValueAnimator();
        animatorFadeIn.setFloatValues(0f, 1f);
        animatorFadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mToolbar != null) {
                    mToolbar.setAlpha((float) animation.getAnimatedValue());
                }
            }
        });

        final ValueAnimator animatorFadeOut = new ValueAnimator();
        animatorFadeOut.setFloatValues(1f, 0f);
        animatorFadeOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mToolbar != null) {
                    mToolbar.setAlpha((float) animation.getAnimatedValue());
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only the first attached child is checked, and the effect applies only when it is
                // adapter position 0, the promotion header.
                View firstChild = recyclerView.getChildAt(0);

                if (isVisible() && firstChild != null) {
                    int firstPos = recyclerView.getChildAdapterPosition(firstChild);

                    if (firstPos == 0) {
                        // Shifts the header down by half of how far it has scrolled off the top,
                        // so it moves at half speed. A top of -201 gives a translation of 100,
                        // because the division is on ints.
                        firstChild.setTranslationY(-firstChild.getTop() / 2);

                        // The comparisons are strict, so a header bottom exactly level with the
                        // toolbar's bottom changes nothing.
                        if (!collapsed && firstChild.getBottom() < mToolbar.getBottom()) {
                            animatorFadeIn.start();
                            collapsed = true;
                        } else if (collapsed && firstChild.getBottom() > mToolbar.getBottom()) {
                            animatorFadeOut.start();
                            collapsed = false;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onCloseButtonClicked() {
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // A page request still pending is destroyed along with the view.
        if (mPropertiesTask != null) {
            mPropertiesTask.destroy();
        }
        super.onDestroyView();
    }

    private void afterPropertiesLoaded() {
        // Clearing the loading flag lets isReachingTheBottom trigger the next page.
        mPropertyAdapter.setLoading(false);
        mPropertyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onListPropertiesLoaded(List<Property> properties, List<Property> recommendationsProperties, PropertyCount propertyCount) {
        // propertyCount is read only when properties is non-null, here and, through
        // short-circuiting, in the check below.
        if (properties != null) {
            mPropertyAdapter.setListingCount(propertyCount.getListingsCount());
            mPropertyAdapter.getPropertyList().addAll(properties);
        }

        // The list ends on a null or empty page, or once the adapter holds exactly the total. With
        // 40 listings, a list that reaches 40 is ended.
        if (properties == null || properties.size() == 0 || propertyCount.getListingsCount() == mPropertyAdapter.getPropertyList().size()) {
            mPropertyAdapter.setEnded(true);
        } else {
            mPropertyAdapter.setEnded(false);
        }

        afterPropertiesLoaded();
    }

    @Override
    public void onMapPropertiesLoaded(List<Property> properties, int pageId) {

    }

    @Override
    public void onPropertiesLoadError() {
        // Marking the list ended stops further scroll-triggered requests.
        mPropertyAdapter.setEnded(true);
    }

    private void requestPagination() {
        // The loading flag blocks repeat requests while this one is pending. Destroying the
        // previous task keeps at most one in flight.
        mPage++;
        mPropertyAdapter.setLoading(true);
        mPropertyAdapter.setEnded(false);

        if (mPropertiesTask != null) {
            mPropertiesTask.destroy();
        }

        mPropertiesTask = new AsyncPropertiesTask(getActivity(), this, 2);
        mPropertiesTask.executeListLocationSearch(mPage, true, true);
    }

    public class PaginationScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Number of items left below the visible ones at which the next page is requested.
         */
        private int visibleThreshold = 5;

        private PaginationScrollListener() {}

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls, where dy is positive, can trigger a page.
            if (dy > 0) {
                int visibleItems = mLayoutManager.getChildCount();
                int totalItems = mLayoutManager.getItemCount();
                int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();

                if (isReachingTheBottom(pastVisibleItems, visibleItems, totalItems)) {
                    requestPagination();
                }
            }
        }

        private boolean isReachingTheBottom(int pastVisibleItems, int visibleItems, int totalItems) {
            // With the first visible item at position 12, 4 items visible and a threshold of 5, 12
            // + 4 + 5 = 21 exceeds a total of 20, so a page is requested.
            return !mPropertyAdapter.hasEnded() &&
                    !mPropertyAdapter.isLoading() &&
                    totalItems > 0 &&
                    pastVisibleItems + visibleItems + visibleThreshold > totalItems;
        }
    }

    /**
     * Header taps do nothing here. The header's close button finishes the activity instead.
     */
    @Override
    public void onHeaderClicked() { }
}
