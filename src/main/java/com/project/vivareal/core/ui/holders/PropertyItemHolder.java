/*
 * Binds one property card in a list and handles taps on it. The constructor keeps the screen
 * source, pagination and favorite listener. It attaches a card click handler that either explains
 * that a deleted listing cannot be opened or opens the property details screen. On the list
 * screen, that handler also sends a ranking analytics event. bind() fills the card and stores the
 * property that every click handler reads at click time. It then sets up the image carousel with
 * an end view. It also shows or hides a similar-listings section, which is created on first need
 * and appended to the row.
 */
package com.project.vivareal.core.ui.holders;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalderex.core.domain.entity.filters.FilterParams;
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor;
import com.brimeria.zap.views.imagegallery.carousel.ImageCarouselView;
import com.brimeria.zap.views.imagegallery.carousel.OnPageChange;
import com.project.vivareal.analytics.Analytics;
import com.project.vivareal.core.R;
import com.project.vivareal.core.adapters.PropertyListAdapter;
import com.project.vivareal.core.common.AnalyticsMapper;
import com.project.vivareal.core.common.FavoriteClickListener;
import com.project.vivareal.core.common.IAnalyticsManager;
import com.project.vivareal.core.common.Navigation;
import com.project.vivareal.core.common.SystemPreferences;
import com.project.vivareal.core.ext.analytics.RankingExtKt;
import com.project.vivareal.core.mainlist.model.Tier;
import com.project.vivareal.core.ui.views.ImageGalleryConfig;
import com.project.vivareal.core.ui.views.PropertyCardView;
import com.project.vivareal.core.ui.views.SimilarListingsView;
import com.project.vivareal.pojos.Pagination;
import com.project.vivareal.pojos.Property;

import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class PropertyItemHolder extends RecyclerView.ViewHolder {
    private Lazy<SystemPreferences> systemPreferencesLazy = KoinJavaComponent.inject(SystemPreferences.class);
    private Lazy<IAnalyticsManager> analyticsManagerLazy = KoinJavaComponent.inject(IAnalyticsManager.class);
    private Lazy<LoadFilterParamsInteractor> loadFilterParamsInteractorLazy = KoinJavaComponent.inject(LoadFilterParamsInteractor.class);
    private Lazy<Analytics> analytics = KoinJavaComponent.<Analytics>inject(Analytics.class);
    /**
     * Property from the latest bind(). Every click handler reads this field when it fires, so it
     * has to be set before any tap can be handled.
     */
    private Property property;
    private PropertyCardView cardView;
    private final FragmentActivity activity;
    private SimilarListingsView similarListingsView;

    private boolean showDistanceToPublicTransport;
    private Pagination pagination;
    private String screenSource;
    private FavoriteClickListener favoriteClickListener;

    public PropertyItemHolder(
            View view,
            FragmentActivity activity,
            PropertyListAdapter adapter,
            final String screenSource,
            boolean showDistanceToPublicTransport,
            Pagination pagination,
            final FavoriteClickListener favoriteClickListener
    ) {
        super(view);
        this.activity = activity;
        this.cardView = (PropertyCardView) view.findViewById(R.id.property_list_item_card);
        this.showDistanceToPublicTransport = showDistanceToPublicTransport;
        this.pagination = pagination;
        this.screenSource = screenSource;
        this.favoriteClickListener = favoriteClickListener;

        // This listener captures the adapter and pagination passed to the constructor.
        this.cardView.setOnClickListener(onCardViewClickListener(adapter, pagination));

        // The favorite action hands the currently bound property to the listener; a null listener
        // ignores the tap.
        this.cardView.setActionClickListener(actionView -> {
            if (favoriteClickListener != null) {
                favoriteClickListener.onFavoriteClick(actionView, property);
            }
        });
    }

    private View.OnClickListener onCardViewClickListener(PropertyListAdapter adapter, Pagination pagination) {

        return view -> {

            // A deleted listing only shows an explanation dialog whose button closes it; no
            // details screen is opened.
            if (property.isDeleted()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getString(R.string.label_delete_property_explanation));
                builder.setPositiveButton(R.string.got_it, (dialog, which) -> {

                });
                builder.show();
            } else {

                Intent intent = Navigation.Companion.navPDP(property, screenSource);

                // The distance is passed on only when distances are enabled and the distance view
                // is present, visible and tagged. The tag, not the displayed text, is sent, and
                // sending it also marks the transport badge as seen.
                if (showDistanceToPublicTransport) {
                    TextView transportTextView = cardView.findViewById(R.id.property_item_text_distance);
                    if (transportTextView != null && transportTextView.getTag() != null && transportTextView.getVisibility() == View.VISIBLE) {
                        intent.putExtra("transportDistanceInformation",
                                (String) transportTextView.getTag());
                        systemPreferencesLazy.getValue().setPublicTransportBadgeSeen();

                    }
                }

                // Ranking clicks are reported only from the list screen and only when filter
                // parameters exist. The adapter maps this holder's position to a property
                // position, and the pagination supplies the page data.
                if (screenSource.equals("listScreen")) {
                    FilterParams filterParams = loadFilterParamsInteractorLazy.getValue().execute();
                    if (filterParams != null) {

                        RankingExtKt.sendRankingClicked(
                                analytics.getValue(),
                                property.getPropertyId(),
                                AnalyticsMapper.INSTANCE.toFilter(filterParams.toQueryMap()),
                                adapter.getPropertyAdapterPosition(getAdapterPosition()),
                                pagination.getPageResults(),
                                pagination.getCurrentPage(),
                                pagination.getListingsCount(),
                                pagination.getPagesCount(),
                                Tier.Companion.parse(property.getMetadata().getAccountTier()).getValue()
                        );
                    }
                }

                // The details screen is started with request code 400, so its result reaches the
                // activity under that code.
                activity.startActivityForResult(intent, 400);
            }
        };
    }

    /**
     * Limits the carousel to the first numberOfArrows images and picks an image for the end view.
     * With 4 arrows and 8 images, indices 0 to 3 are shown and index 5 becomes the end view. With
     * 5 or fewer images, all are shown and the last one is used. With no images, no end view is
     * set.
     */
    private void setupCarousel(ImageCarouselView view, String screenSource, int numberOfArrows, PropertyListAdapter adapter, Pagination pagination) {
        List<String> images = Arrays.asList(property.getImages());

        String endImage = null;

        // the image right after the skipped one becomes the end view
        if (!images.isEmpty() && images.size() > numberOfArrows + 1) {
            endImage = images.get(numberOfArrows + 1);
            images = images.subList(0, numberOfArrows);
        }

        // Tapping any carousel image behaves exactly like tapping the card.
        view.setImages(images, false, position -> {
            onCardViewClickListener(adapter, pagination).onClick(view);
        });

        view.setOnPageChange(new OnPageChange() {
            @Override
            public void onPageChanged(int position) {

                // Reports the new page together with the property's full image count, not the size
                // of the trimmed carousel list.
                RankingExtKt.sendGalleryClickedEvent(
                        analytics.getValue(),
                        position,
                        property.getImages().length,
                        property.getPropertyId()
                );
            }
        });

        if (endImage == null) {
            if (!images.isEmpty()) {
                endImage = images.get(images.size() - 1);
            }
        }

        if (endImage != null) {
            // The end view gets the property's total image count and the same click action as the
            // card.
            view.setEndViewConfig(new ImageGalleryConfig(
                    property.getNumImages(),
                    endImage,
                    onCardViewClickListener(adapter, pagination)
            ));
        }

    }

    public void bind(Property property, Property similarPropertiesResponse, final String businessId, final String[] distanceToPublicTransport, Pagination pagination, PropertyListAdapter adapter) {
        // The last argument is false only for the contacted list screen, compared ignoring case.
        cardView.bind(property, businessId, distanceToPublicTransport, !screenSource.equalsIgnoreCase("contactedList"));

        // Stored before setupCarousel, which reads this field.
        this.property = property;
        setupCarousel(cardView.getImageCarouselView(), screenSource, 4, adapter, pagination);

        // similarPropertiesResponse is dereferenced, so it must be non-null. With similar
        // listings, the section is created if needed and shown; otherwise an existing section is
        // hidden, so a rebound holder does not keep earlier content.
        if (similarPropertiesResponse.getSimilarListings() != null) {
            getSimilarListingsView().setProperties(similarPropertiesResponse.getSimilarListings(), businessId, "similarListingView");
            getSimilarListingsView().setVisibility(View.VISIBLE);
        } else {
            if (similarListingsView != null) {
                similarListingsView.setVisibility(View.GONE);
            }
        }
    }

    public Property getProperty() {
        return property;
    }

    public SimilarListingsView getSimilarListingsView() {
        // Created once per holder and appended to the row, which must be a LinearLayout. Reusing
        // it avoids adding another section each time the holder is rebound.
        if (similarListingsView == null) {
            similarListingsView = new SimilarListingsView(activity);
            similarListingsView.setTitle(activity.getString(R.string.similar_properties_view_title));

            LinearLayout outerContainer = (LinearLayout) this.itemView;
            outerContainer.addView(similarListingsView);
        }

        return similarListingsView;
    }

    public void restartAnimationIfNecessary() {
        // Delegates to the card when one was found in the layout.
        if (cardView != null) cardView.restartAnimationIfNecessary();
    }

}
