/*
 * Shows a horizontally scrolling strip of recommended property cards and reports impressions and
 * clicks to analytics. setProperties stores the list and builds the adapter. Each bound card gets
 * a view model, an image, an optional construction-status label and a click handler. The handler
 * opens the property detail screen and sends a showcase click event whose recommender type and
 * version come from the list given to setRecommenders, or else from values set earlier. While
 * attached to a window the view listens on the default EventBus for save and remove events and
 * refreshes the saved flag of matching cards.
 */
package com.project.vivareal.core.ui.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalderex.core.domain.entity.listing.Listing;
import com.jalderex.core.domain.entity.recommendations.Recommender;
import com.project.vivareal.analytics.Analytics;
import com.project.vivareal.core.R;
import com.project.vivareal.core.common.IAnalyticsManager;
import com.project.vivareal.core.common.Navigation;
import com.project.vivareal.core.common.Utils;
import com.project.vivareal.core.common.events.PropertySavedEvent;
import com.project.vivareal.core.databinding.PropertySimilarCardBinding;
import com.project.vivareal.core.enums.BuildingStatus;
import com.project.vivareal.core.events.PropertyRemovedEvent;
import com.project.vivareal.core.ext.PropertyListExtKt;
import com.project.vivareal.core.ext.analytics.ShowcaseExtKt;
import com.project.vivareal.core.ui.viewModels.SimilarListingViewModel;
import com.project.vivareal.pojos.Pagination;
import com.project.vivareal.pojos.Property;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class SimilarListingsView extends CardView {
    /**
     * Shared with the adapter and replaced wholesale by setProperties, which stores the caller's
     * list itself rather than a copy, so changes made to that list appear on the next bind.
     */
    private List<Property> mProperties = new ArrayList();
    /**
     * Static, so every instance shares one lazily resolved Koin Analytics; it is used only for
     * click events, while impressions go through the per-instance manager below.
     */
    private static Lazy<Analytics> analytics = KoinJavaComponent.inject(Analytics.class);
    private Lazy<IAnalyticsManager> analyticsManagerLazy = KoinJavaComponent.inject(IAnalyticsManager.class);

    /**
     * Last known recommender version and type, sent with each click; a click on a property that a
     * recommender lists overwrites both, so later clicks on unmatched properties reuse those
     * values.
     */
    private String mRecommenderVersion;
    private String mRecommenderType;
    private RecyclerView mRecyclerView;
    private String mTitle;
    /**
     * Searched on each click to find which recommender offered the clicked property; while null,
     * no search happens and the two fields above are sent as they stand.
     */
    private List<Recommender> recommenders;

    public SimilarListingsView(Context context) {
        super(context);
        init(context);
    }

    public SimilarListingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Only this two-argument constructor reads the subtitle attribute from XML; the styled
        // attributes must be recycled after use, hence the finally block.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SimilarListingsView, 0, 0);
        try {
            mTitle = a.getString(R.styleable.SimilarListingsView_slv_subtitle);

        } finally {
            a.recycle();
        }
    }

    public SimilarListingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * EventBus delivers this on the main thread because the method name follows its
     * onEventMainThread convention; it runs only while registered, between attach and detach.
     */
    public void onEventMainThread(PropertySavedEvent event) {
        for (Property property : mProperties) {
            // Matches by Property.equals, so every equal entry is flagged, and then the whole
            // strip is redrawn so each card rebinds its saved state.
            if (property.equals(event.getProperty())) {
                property.setSaved(true);
            }
        }

        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Mirror of the save handler: clears the saved flag on equal entries and redraws the strip.
     */
    public void onEventMainThread(PropertyRemovedEvent event) {
        for (Property property : mProperties) {
            if (property.equals(event.getProperty())) {
                property.setSaved(false);
            }
        }

        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private void init(Context context) {
        // Inflates the layout into this card, so the recycler and title views become children
        // found by id.
        LayoutInflater.from(context).inflate(R.layout.similar_properties_view, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.similar_properties_recycler_view);

        setRadius(0);
        setClickable(true);
        setClipChildren(false);
        setClipToPadding(false);
        setCardElevation(Utils.dpToPx(getContext(),2));
        setUseCompatPadding(true);
        setPreventCornerOverlap(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Negative horizontal margins pull the card 8dp past each side of its parent and leave 4dp
        // above; at density 2.0 that is -16px, 8px, -16px and 0px. These params are typed for a
        // LinearLayout parent.
        params.setMargins((int) Utils.dpToPx(getContext(),-8), (int) Utils.dpToPx(getContext(),4), (int) Utils.dpToPx(getContext(),-8), 0);
        setLayoutParams(params);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows the window lifecycle so the bus holds this view only while it is
        // attached; onDetachedFromWindow unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void setBackgroundColorForViews(@ColorRes int resId) {
        findViewById(R.id.cardView_container).setBackgroundColor(getResources().getColor(resId));
    }

    /**
     * Each call installs a new horizontal adapter over the given list; filteredBusinessId and
     * screenSource are captured by that adapter and used for every card and click.
     */
    public void setProperties(List<Property> properties,  String filteredBusinessId, String screenSource) {

        mProperties = properties;

        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        // Card image size is fixed in dp and converted to pixels by screen density, truncated to
        // int: at density 2.0 it is 512 by 300 pixels, at 1.5 it is 384 by 225.
        double density = getContext().getResources().getDisplayMetrics().density;
        final int PROPERTY_SIMILAR_CARD_WIDTH = (int) (256 * density);
        final int PROPERTY_SIMILAR_CARD_HEIGHT = (int) (150 * density);

        mRecyclerView.setAdapter(new RecyclerView.Adapter<ViewHolder>() {

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                PropertySimilarCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.property_similar_card, parent, false);
                return new ViewHolder(binding);
            }

            @Override
            public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
                super.onViewAttachedToWindow(holder);
                // Runs each time a card is attached, so a card scrolled out and back in is
                // reported again; the position is the holder's adapter position at that moment.
                int adapterPosition = holder.getAdapterPosition();
                Property property = mProperties.get(adapterPosition);
                analyticsManagerLazy.getValue().addPropertyEEImpression(property, adapterPosition, "Recommendation Showcase");
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, final int position) {
                final Property property = mProperties.get(position);
                SimilarListingViewModel viewModel = new SimilarListingViewModel(getContext(), property, filteredBusinessId, screenSource);
                holder.getBinding().setViewModel(viewModel);

                holder.getBinding().getRoot().setOnClickListener(view -> {
                    // From an AppCompatActivity the detail screen starts with request code 400 so
                    // that activity can receive a result; from any other context it starts plainly
                    // and no result returns.
                    Intent intent = Navigation.Companion.navPDP(property, screenSource);
                    if (getContext() instanceof AppCompatActivity) {
                        ((AppCompatActivity) getContext()).startActivityForResult(intent, 400);
                    } else {
                        getContext().startActivity(intent);
                    }

                    // Uses the list passed to this setProperties call; with 5 properties the
                    // pagination is built as Pagination(1, 5, 5).
                    int count = properties.size();
                    Pagination pagination = new Pagination(1, count, count);

                    // If a recommender lists this property, its type and version replace the
                    // stored ones before the event is sent; otherwise the previous values are
                    // sent.
                    Recommender recommender = findPropertyRecommender(property);
                    if (recommender != null) {
                        mRecommenderType = recommender.getType();
                        mRecommenderVersion = recommender.getVersion();
                    }

                    dispatchShowCaseClicked(property, position, pagination, mRecommenderType, mRecommenderVersion);
                });

                // With at least one image, the first is loaded, resized to the card size and
                // center-cropped; with none, the placeholder drawable is fitted inside that size
                // instead.
                if (mProperties.get(position).getImages().length > 0) {
                    holder.getBinding().imgProperty.setLayoutParams(new FrameLayout.LayoutParams(PROPERTY_SIMILAR_CARD_WIDTH, PROPERTY_SIMILAR_CARD_HEIGHT));
                    Picasso.get().load(property.getImages()[0]).resize(PROPERTY_SIMILAR_CARD_WIDTH, PROPERTY_SIMILAR_CARD_HEIGHT).centerCrop().into(holder.getBinding().imgProperty);
                } else {
                    Picasso.get().load(R.drawable.placeholder).resize(PROPERTY_SIMILAR_CARD_WIDTH, PROPERTY_SIMILAR_CARD_HEIGHT).centerInside().into(holder.getBinding().imgProperty);
                }

                // The label is shown only for a non-null, non-empty construction status, mapped
                // through BuildingStatus to a short name resource; otherwise GONE removes it from
                // layout.
                if (mProperties.get(position).getConstructionStatus() != null && !mProperties.get(position).getConstructionStatus().isEmpty()) {
                    BuildingStatus status = BuildingStatus.from(mProperties.get(position).getConstructionStatus());
                    holder.getBinding().txtConstructionStatus.setText(status.shortNameResId());
                    holder.getBinding().txtConstructionStatus.setVisibility(VISIBLE);
                } else {
                    holder.getBinding().txtConstructionStatus.setVisibility(View.GONE);
                }

            }

            // Forwards to the outer method, adding screenSource and the current list; these
            // parameters shadow the fields of the same name.
            private void dispatchShowCaseClicked(Property property, int position, Pagination pagination, String mRecommenderType, String mRecommenderVersion) {
                dispatchShowcaseClickedEvent(property, position, pagination, mRecommenderType, mRecommenderVersion, screenSource, mProperties);
            }

            @Override
            public int getItemCount() {
                return mProperties.size();
            }
        });



    }

    /**
     * Returns the first recommender, in list order, whose listings contain the property; null when
     * no recommenders are set or none match.
     */
    private Recommender findPropertyRecommender(Property property) {
        if (recommenders == null) {
            return null;
        }
        for (Recommender recommender : recommenders) {
            if (containsProperty(property, recommender.getProperties())) {
                return recommender;
            }
        }
        return null;
    }

    private boolean containsProperty(Property property, List<Listing> properties) {
        for (Listing listing : properties) {
            // Compares ids with equals called on the listing id, so every listing id must be
            // non-null.
            if (listing.getId().equals(property.getPropertyId())) {
                return true;
            }
        }
        return false;
    }

    private void dispatchShowcaseClickedEvent(Property property, int position, Pagination pagination,
                                              String mRecommenderType, String mRecommenderVersion,
                                              String screenSource, List<Property> properties) {

        // Sends the ids of every property in the strip, the clicked id and position, and the four
        // pagination values through the showcase extension on the shared Analytics.
        List<String> ids = PropertyListExtKt.getListingIds(properties);
        ShowcaseExtKt.sendShowcaseClickedEvent(
                analytics.getValue(),
                mRecommenderType,
                mRecommenderVersion,
                screenSource,
                ids,
                property.getPropertyId(),
                position,
                pagination.getPageResults(),
                pagination.getCurrentPage(),
                pagination.getListingsCount(),
                pagination.getPagesCount());
    }

    /**
     * Setters only store the values; they reach analytics on the next click whose property no
     * recommender lists.
     */
    public void setRecommenderType(String recommenderType) {
        mRecommenderType = recommenderType;
    }
    public void setRecommenderVersion(String recommenderVersion) {
        mRecommenderVersion = recommenderVersion;
    }

    public void setRecommenders(List<Recommender> recommenders) {
        this.recommenders = recommenders;
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.txt_title)).setText(title);
        invalidate();
    }

    /**
     * Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
     * IllegalArgumentException for anything it cannot parse.
     */
    public void setTitleColor(String color) {
        ((TextView) findViewById(R.id.txt_title)).setTextColor(Color.parseColor(color));
        invalidate();
    }

    public void setTitleColor(@ColorRes int resId) {
        ((TextView) findViewById(R.id.txt_title)).setTextColor(getResources().getColor(resId));
        invalidate();
    }

    /**
     * Holds the data binding of one card so onBindViewHolder can reach its view model and child
     * views directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private PropertySimilarCardBinding binding;

        public ViewHolder(PropertySimilarCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public PropertySimilarCardBinding getBinding() {
            return binding;
        }
    }
}
