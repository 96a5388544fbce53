/*
 * Backs a RecyclerView that shows property cards mixed with optional extra rows: a header, a
 * promotion header and a recommendations row at the top, a filter card at a fixed position, a
 * nearby-expansion card after the listing count, and a loading or footer row at the end. Callers
 * supply properties, counts and flags through the add and set methods. getItemCount,
 * getItemViewType, getItemPosition and getPropertyAdapterPosition each work out the row layout
 * from that same state, so they must stay in step with one another. onCreateViewHolder and
 * onBindViewHolder then build and fill one holder per view type, and onViewAttachedToWindow
 * reports impressions for property cards.
 */
package com.project.vivareal.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor;
import com.project.vivareal.core.R;
import com.project.vivareal.core.common.FavoriteClickListener;
import com.project.vivareal.core.common.FileReader;
import com.project.vivareal.core.common.IAnalyticsManager;
import com.project.vivareal.core.databinding.AdapterNearbyExpansionBinding;
import com.project.vivareal.core.ext.FilterParamsExtKt;
import com.project.vivareal.core.ui.holders.CardNearbyExpansionViewHolder;
import com.project.vivareal.core.ui.holders.FilterViewHolder;
import com.project.vivareal.core.ui.holders.HeaderViewHolder;
import com.project.vivareal.core.ui.holders.LoadingViewHolder;
import com.project.vivareal.core.ui.holders.PromotionHeaderViewHolder;
import com.project.vivareal.core.ui.holders.PropertyItemHolder;
import com.project.vivareal.core.ui.holders.RecommendationsViewHolder;
import com.project.vivareal.core.ui.views.SimilarListingsView;
import com.project.vivareal.pojos.DistanceBetween;
import com.project.vivareal.pojos.Pagination;
import com.project.vivareal.pojos.Property;
import com.project.vivareal.pojos.PublicTransport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

@SuppressWarnings("WeakerAccess")
public class PropertyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; they must stay distinct, and onCreateViewHolder turns any unlisted value
     * into a property card holder.
     */
    private final static int VIEW_TYPE_PROPERTY_CARD = 0;
    private final static int VIEW_TYPE_FILTER_CARD = 1;
    private final static int VIEW_TYPE_HEADER_CARD = 2;
    private final static int VIEW_TYPE_FOOTER_CARD = 3;
    private final static int VIEW_TYPE_LOADING_CARD = 4;
    private static final int VIEW_TYPE_PROMOTION_HEADER = 5;
    private static final int VIEW_TYPE_RECOMMENDATIONS_CARD = 6;
    private static final int VIEW_TYPE_NEARBY_INDEX = 7;
    private ArrayList<Object> mList = new ArrayList<>();
    /**
     * Properties in display order; getItem indexes it with the index from
     * getPropertyAdapterPosition.
     */
    private ArrayList<Property> mPropertyList = new ArrayList<>();
    /**
     * When non-empty, adds one recommendations row at the top, bound with the whole list.
     */
    private ArrayList<Property> mRecommendationList = new ArrayList<>();
    private FragmentActivity mActivity;
    private String mScreenSource;
    private boolean isLoading;
    private boolean isHeaderVisible;
    private boolean hasEnded;
    private View.OnClickListener mOnFilterClickListener;
    /**
     * Set from outside; the nearby card goes after this many property rows, below the top rows,
     * and the header holder is bound with it.
     */
    private int mListingsCount;
    /**
     * Any value above zero adds the single nearby-expansion row; getTotalCount adds it to the
     * listing count.
     */
    private int mMixCount;
    private Pagination mPagination;
    /**
     * Keyed by property id; keeps the contact state of each property passed to addOrRemoveBookmark
     * so a later copy of the same listing can inherit it.
     */
    private Map<String, Property> contactedSaved = new HashMap<>();
    /**
     * With the filter card fixed at position 9, at least 11 properties are needed before it is
     * shown.
     */
    private static final int MINIMUM_TO_SHOW_FILTER = 11;
    private boolean showDistanceToPublicTransport;
    /**
     * Loaded only by the five-argument constructor; while null, getDistanceFromPublicTransport
     * returns null.
     */
    private List<PublicTransport> publicTransports;
    private int promotionsCount = 0;
    private boolean clickablePromotionHeader;
    private boolean hasPromotionHeader;
    private PromotionHeaderViewHolder.PromotionHeaderListener mPromotionHeaderClickListener;
    /**
     * Resolved through Koin on the first getValue call, which here happens when a property card
     * attaches on a screen that logs impressions.
     */
    private Lazy<IAnalyticsManager> analyticsManagerLazy = KoinJavaComponent.inject(IAnalyticsManager.class);
    private Lazy<LoadFilterParamsInteractor> loadFilterParamsInteractor = KoinJavaComponent.inject(LoadFilterParamsInteractor.class);
    private String mRecommenderType;
    private String mRecommenderVersion;
    private FavoriteClickListener favoriteClickListener;
    private String businessId;

    /**
     * Delegates to the three-argument constructor first, so mScreenSource is set before it is
     * compared; screenSource must not be null here. Stations are read and distances turned on only
     * for the list screen with showPublicTransport true.
     */
    public PropertyListAdapter(final FragmentActivity activity, final String screenSource,
                               boolean clickablePromotionHeader,
                               boolean showPublicTransport,
                               FavoriteClickListener favoriteClickListener) {
        this(activity, screenSource,favoriteClickListener);
        this.clickablePromotionHeader = clickablePromotionHeader;
        if (mScreenSource.equals("listScreen") && showPublicTransport) {
            this.showDistanceToPublicTransport = true;
            publicTransports = FileReader.INSTANCE.getPublicTransports(activity);
        }
    }

    public PropertyListAdapter(final FragmentActivity activity, final String screenSource, FavoriteClickListener favoriteClickListener) {
        this.favoriteClickListener = favoriteClickListener;
        mActivity = activity;
        mScreenSource = screenSource;
        // Runs the filter interactor once at construction to get the business id passed to
        // property and recommendation holders; setBusinessId can replace it later.
        businessId = FilterParamsExtKt.getLegacyBusinessId(loadFilterParamsInteractor.getValue().execute());
    }

    /**
     * Puts the distance text first, then the title and the name, separated by spaces and formatted
     * in the default locale.
     */
    private String getDistanceBetweenDescription(String distanceTitle,
                                                 String poiName,
                                                 String distance) {
        Locale locale = Locale.getDefault();
        return String.format(locale, "%s %s %s", distance, distanceTitle, poiName);
    }

    /**
     * Joins title, name and coordinates as "title name,lat,lng " with a trailing space; the
     * doubles use the default %s formatting.
     */
    private String getDistanceBetweenDescriptionAndLocation(String poiTitle,
                                                            String poiName,
                                                            double poiLatitude,
                                                            double poiLongitude) {
        Locale locale = Locale.getDefault();
        return String.format(locale, "%s %s,%s,%s ", poiTitle, poiName, poiLatitude, poiLongitude);
    }

    /**
     * Returns {full, short} descriptions for one transport within 1500 m of the property, or null
     * when no stations are loaded, none is that close, or the estimated walk is over 15 minutes.
     */
    private String[] getDistanceFromPublicTransport(final Context context, final Property property) {
        if (publicTransports != null) {
            final List<DistanceBetween> distanceBetweens = new ArrayList<>();
            LatLng propertyLocation = new LatLng(property.getLatitude(), property.getLongitude());
            for (PublicTransport publicTransport : publicTransports) {
                LatLng transportLocation = new LatLng(publicTransport.getLatitude(), publicTransport.getLongitude());
                double distance = SphericalUtil.computeDistanceBetween(propertyLocation, transportLocation);

                // Great-circle distance in metres from SphericalUtil; stations farther than 1500 m
                // are dropped.
                if (distance <= 1500)
                    distanceBetweens.add(new DistanceBetween(publicTransport.getName(), distance,
                            transportLocation.latitude, transportLocation.longitude, publicTransport.getType()));
            }

            if (distanceBetweens.size() > 0) {
                // Sorts in the reverse of DistanceBetween's own ordering and uses the first entry.
                Collections.sort(distanceBetweens, (db1, db2) -> db2.compareTo(db1));
                DistanceBetween distanceBetween = distanceBetweens.get(0);
                int distanceToWalkInMinutes = transformDistanceFromMetersToWalkingMinutes(distanceBetween.getDistance());
                // Example: 1000 m gives 15 minutes and is shown, while 1500 m gives 23 and returns
                // null, so the real cut-off is about 1030 m.
                if (distanceToWalkInMinutes <= 15) {
                    // The count is passed twice: once to pick the plural form and once as the
                    // format argument.
                    String distanceString = context.getResources().getQuantityString(R.plurals.minute,
                            distanceToWalkInMinutes, distanceToWalkInMinutes);
                    String poiName = distanceBetween.getName();
                    PublicTransport.Type poiType = distanceBetween.getType();
                    String fullDescription = getDistanceBetweenDescription(poiType.getFullDescription(), poiName, distanceString);
                    String shortDescription = getDistanceBetweenDescriptionAndLocation(poiType.getShortDescription(),
                            poiName, distanceBetween.getLatitude(), distanceBetween.getLongitude());
                    return new String[]{fullDescription, shortDescription};
                }
            }

        }
        return null;
    }

    /**
     * The last row exists while loading or whenever the header is visible; getItemViewType then
     * picks loading or footer by isLoading.
     */
    private boolean hasFooter() {
        return isLoading() || isHeaderVisible;
    }

    /**
     * Copies contacted, feedback, contact date and lead id from a stored property with the same id
     * onto the incoming one, then stores the incoming object in its place. Nothing is removed from
     * the map.
     */
    public void addOrRemoveBookmark(final Property property) {
        Property propertySaved = contactedSaved.get(property.getPropertyId());

        if (propertySaved != null) {
            property.setContacted(propertySaved.isContacted());
            property.setFeedbackGiven(propertySaved.isFeedbackGiven());
            property.setContactDate(propertySaved.getContactDate());
            property.setLeadId(propertySaved.getLeadId());
        }

        contactedSaved.put(property.getPropertyId(), property);
    }

    /**
     * Appends only; neither this nor any setter sends a change notification to RecyclerView.
     */
    public void addPropertyList(List<Property> properties) {
        mPropertyList.addAll(properties);
    }

    public void addRecommendationList(List<Property> recommendationList) {
        mRecommendationList.addAll(recommendationList);
    }

    /**
     * Resets properties and both counts but keeps recommendations, flags and pagination.
     */
    public void clear() {
        mPropertyList.clear();
        mMixCount = 0;
        mListingsCount = 0;
    }

    public void clearRecommendations() {
        mRecommendationList.clear();
    }

    /**
     * Fixed adapter position of the mid-list filter card, counted with the top rows included.
     */
    public int getFilterCardPosition() {
        return 9;
    }

    /**
     * Returns the property for a property-card row, or null for any other row type or for a mapped
     * index past the end of the list.
     */
    public Property getItem(int position) {
        return getItemViewType(position) == VIEW_TYPE_PROPERTY_CARD && mPropertyList.size() > getPropertyAdapterPosition(position) ?
                mPropertyList.get(getPropertyAdapterPosition(position)) : null;
    }

    @Override
    public int getItemCount() {
        int count = mPropertyList.size();

        if (mPropertyList.size() > 0) {
            if (hasHeader())
                count++;

            if (hasFilterCard())
                count++;

            if (hasFooter())
                count++;

            if (hasPromotionHeader)
                count++;

            if (mRecommendationList.size() > 0)
                count++;

            if (mMixCount > 0)
                count++;
        }

        return count;
    }


    @Override
    public long getItemId(final int i) {
        return i;
    }

    /**
     * Maps a property index to its adapter row, the reverse of getPropertyAdapterPosition. E.g.
     * with only the header and filter card on, index 10 becomes 11 after the header, then 12
     * because 11 is at or past position 9.
     */
    public int getItemPosition(final int property) {
        int position = property;

        if (hasHeader())
            position++;

        if (hasPromotionHeader)
            position++;

        if (mRecommendationList.size() > 0)
            position++;

        if (hasFilterCard() && position >= getFilterCardPosition())
            position++;

        // The nearby row shifts every property index from mListingsCount on.
        if (mMixCount > 0 && property >= mListingsCount)
            position++;

        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Top rows come first in the fixed order header, promotion header, recommendations; with
        // all three on, positions 0 to 2 return those types.
        List<Integer> controlSequence = new ArrayList<>();

        if (hasHeader())
            controlSequence.add(VIEW_TYPE_HEADER_CARD);

        if (hasPromotionHeader)
            controlSequence.add(VIEW_TYPE_PROMOTION_HEADER);

        if (mRecommendationList.size() > 0)
            controlSequence.add(VIEW_TYPE_RECOMMENDATIONS_CARD);

        if (position < controlSequence.size())
            return controlSequence.get(position);

        // Checked before the footer and nearby rows, so position 9 is the filter card whenever one
        // exists.
        if (hasFilterCard() && position == getFilterCardPosition())
            return VIEW_TYPE_FILTER_CARD;

        if (hasFooter() && position == getItemCount() - 1)
            return isLoading ? VIEW_TYPE_LOADING_CARD : VIEW_TYPE_FOOTER_CARD;

        // The nearby row comes right after mListingsCount properties below the top rows; e.g.
        // header only and 5 listings put it at position 6. The position > 0 check keeps it off row
        // 0.
        if (position > 0 && mMixCount > 0 && position == mListingsCount + controlSequence.size())
            return VIEW_TYPE_NEARBY_INDEX;

        return VIEW_TYPE_PROPERTY_CARD;
    }

    public int getListingsCount() {
        return mListingsCount;
    }

    public int getMixCount() {
        return mMixCount;
    }

    public Pagination getPagination() {
        return mPagination;
    }

    /**
     * Removes the top rows, then the filter card when past position 9, then the nearby row when
     * the remaining index is past mListingsCount. E.g. with header and filter card on, position 12
     * gives 11, then 10.
     */
    public int getPropertyAdapterPosition(int position) {
        int property = position;

        if (hasHeader())
            property--;

        if (hasPromotionHeader)
            property--;

        if (mRecommendationList.size() > 0)
            property--;

        if (hasFilterCard() && position > getFilterCardPosition())
            property--;

        if (mMixCount > 0 && property > mListingsCount)
            property--;

        return property;
    }

    public ArrayList<Property> getPropertyList() {
        return mPropertyList;
    }

    public int getTotalCount() {
        return mMixCount + mListingsCount;
    }

    public boolean hasEnded() {
        return hasEnded;
    }

    public boolean hasFilterCard() {
        // Also needs the header visible, so hiding the header removes the filter card too.
        return isHeaderVisible && mPropertyList.size() >= MINIMUM_TO_SHOW_FILTER;
    }

    public boolean hasHeader() {
        return isHeaderVisible;
    }

    public boolean isEmpty() {
        return mPropertyList.size() == 0;
    }

    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Switches on the same view type used at creation, so each cast matches the holder
        // onCreateViewHolder returned for that type.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_PROMOTION_HEADER:
                PromotionHeaderViewHolder promotionHeaderViewHolder =
                        (PromotionHeaderViewHolder) holder;
                promotionHeaderViewHolder.bind(clickablePromotionHeader, promotionsCount);
                // Animations restart on every bind of the promotion header.
                promotionHeaderViewHolder.startAnimations();
                break;
            case VIEW_TYPE_HEADER_CARD:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.bind(mListingsCount, mPropertyList.size(), isLoading);
                break;

            case VIEW_TYPE_RECOMMENDATIONS_CARD:
                ((RecommendationsViewHolder) holder).bind(mRecommendationList, businessId, mRecommenderType, mRecommenderVersion);
                break;
            case VIEW_TYPE_FILTER_CARD:
            case VIEW_TYPE_FOOTER_CARD:
            case VIEW_TYPE_LOADING_CARD:
                // No binding needed
                break;
            // The button click goes to the listener set by setNewSearch, if one is set.
            case VIEW_TYPE_NEARBY_INDEX:
                ((CardNearbyExpansionViewHolder) holder).setup(
                        mListingsCount, mMixCount, button -> {
                            if (mOnFilterClickListener != null) mOnFilterClickListener.onClick(button);
                        });
                break;
            // Property rows: the transport distance is computed only when enabled and the location
            // precision is ROOFTOP, otherwise null is passed. Rows that getItem can't map are left
            // unbound.
            default:
                if (getItem(position) != null) {
                    String[] distanceBetween = null;

                    if (showDistanceToPublicTransport && "ROOFTOP".equals(getItem(position).getPrecisionOfLocation()))
                        distanceBetween = getDistanceFromPublicTransport(holder.itemView.getContext(), getItem(position));

                    ((PropertyItemHolder) holder).bind(getItem(position),
                            getItem(position), businessId, distanceBetween, mPagination, this);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VIEW_TYPE_PROMOTION_HEADER:
                return new PromotionHeaderViewHolder(mActivity, mPromotionHeaderClickListener);
            case VIEW_TYPE_HEADER_CARD:
                return new HeaderViewHolder(mActivity);
            case VIEW_TYPE_FILTER_CARD:
                return new FilterViewHolder(layoutInflater.inflate(R.layout.property_filter_list_item, parent, false),
                        mActivity, "midListButton");
            case VIEW_TYPE_FOOTER_CARD:
                // The footer reuses FilterViewHolder with the footer layout and its own button
                // label.
                return new FilterViewHolder(layoutInflater.inflate(R.layout.property_listview_footer, parent, false),
                        mActivity, "footerButton");
            case VIEW_TYPE_LOADING_CARD:
                return new LoadingViewHolder(mActivity, parent);
            case VIEW_TYPE_RECOMMENDATIONS_CARD:
                return new RecommendationsViewHolder(new SimilarListingsView(parent.getContext()));
            case VIEW_TYPE_NEARBY_INDEX:
                return new CardNearbyExpansionViewHolder(AdapterNearbyExpansionBinding.inflate(layoutInflater, parent, false));
            // Unknown view types fall through to a property card holder.
            case VIEW_TYPE_PROPERTY_CARD:
            default:
                return new PropertyItemHolder(
                        layoutInflater.inflate(R.layout.property_list_item, parent, false),
                        mActivity,
                        this,
                        mScreenSource,
                        showDistanceToPublicTransport,
                        mPagination,
                        favoriteClickListener);
        }
    }

    /**
     * Estimates walking minutes as metres × 1.15 × 0.81 seconds, floored to whole minutes; e.g.
     * 1000 m gives 931.5 s, which is 15 minutes.
     */
    private int transformDistanceFromMetersToWalkingMinutes(double distanceFromMeters) {
        final double metersToWalkRatio = 0.81d;
        final double secondsPerMinute = 60d;
        final double addingMarginInPercentage = 1.15d;

        double estimatedWalkingSeconds = distanceFromMeters * addingMarginInPercentage * metersToWalkRatio;
        return (int) Math.floor(estimatedWalkingSeconds / secondsPerMinute);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull final RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        if (holder instanceof PropertyItemHolder) {
            PropertyItemHolder propertyItemHolder = (PropertyItemHolder) holder;
            Property property = propertyItemHolder.getProperty();
            if (property != null) {
                int position = getPropertyAdapterPosition(propertyItemHolder.getAdapterPosition());
                if ("listScreen".equals(mScreenSource)) {
                    analyticsManagerLazy.getValue().addPropertyEEImpression(property, position, "Result Page");
                } else if ("savedPropList".equals(mScreenSource)) {
                    analyticsManagerLazy.getValue().addPropertyEEImpression(property, position, "Favorites Page");
                }
            }
            propertyItemHolder.restartAnimationIfNecessary();
        }
    }

    /**
     * Also drives the footer and filter card, since hasFooter and hasFilterCard read this flag.
     */
    public void setHeaderVisibility(final boolean isVisible) {
        isHeaderVisible = isVisible;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    /**
     * Only stored here and read back through hasEnded.
     */
    public void setEnded(boolean isEnded) {
        this.hasEnded = isEnded;
    }

    public void setHasPromotionHeader(boolean hasPromotionHeader) {
        this.hasPromotionHeader = hasPromotionHeader;
    }

    /**
     * Moves the nearby row and changes what the header is bound with.
     */
    public void setListingCount(int listingCount) {
        this.mListingsCount = listingCount;
    }

    public void setLoading(final boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setMixCount(int mixCount) {
        this.mMixCount = mixCount;
    }

    /**
     * This listener is called from the nearby card's button.
     */
    public void setNewSearch(final View.OnClickListener onOpenFiltersListener) {
        mOnFilterClickListener = onOpenFiltersListener;
    }

    public void setOnPromotionClickListener(
            PromotionHeaderViewHolder.PromotionHeaderListener listener) {
        mPromotionHeaderClickListener = listener;
    }

    /**
     * Read both when property holders are created and on each bind.
     */
    public void setPagination(final Pagination pagination) {
        this.mPagination = pagination;
    }

    public void setPromotionsCount(int promotions) {
        promotionsCount = promotions;
    }

    public void setRecommenderType(String mRecommenderType) {
        this.mRecommenderType = mRecommenderType;
    }

    public void setRecommenderVersion(String mRecommenderVersion) {
        this.mRecommenderVersion = mRecommenderVersion;
    }

}
