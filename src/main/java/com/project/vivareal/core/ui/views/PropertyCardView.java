/*
 * Card that inflates a data-bound property layout and renders one Property per bind call. init
 * styles the card and caches the distance indicator, save button and image carousel from the
 * binding. bind then sets the save state, starts or hides the transit-distance pulse, builds a
 * fresh view model with the current click listener, and shows or hides lead buttons based on a
 * remote-config toggle. System preferences and remote config are resolved lazily through Koin on
 * first use.
 */
package com.project.vivareal.core.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;

import com.brimeria.zap.views.imagegallery.carousel.ImageCarouselView;
import com.project.vivareal.core.R;
import com.project.vivareal.core.common.RemoteConfigContract;
import com.project.vivareal.core.common.SystemPreferences;
import com.project.vivareal.core.common.Utils;
import com.project.vivareal.core.databinding.PropertyCardBinding;
import com.project.vivareal.core.ui.viewModels.PropertyCardViewModel;
import com.project.vivareal.core.ui.views.ext.ComposeViewExtKt;
import com.project.vivareal.pojos.Property;
import com.project.vivareal.pojos.PropertyFilter;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class PropertyCardView extends CardView {


    /**
     * Resolved on the first getValue call, which happens in bind or restartAnimationIfNecessary,
     * not at construction.
     */
    private Lazy<SystemPreferences> systemPreferencesLazy = KoinJavaComponent.inject(SystemPreferences.class);

    private Lazy<RemoteConfigContract> remoteConfigContractLazy = KoinJavaComponent.inject(RemoteConfigContract.class);

    private Animation animation;
    private ActionsClickListener mCallback;
    private View publicTransportDistanceIndicator;
    private ImageCarouselView imageCarouselView;
    private LikeButtonView likeButton;

    private PropertyCardBinding dataBinding;

    public PropertyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PropertyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // One animation instance is shared by bind and restartAnimationIfNecessary.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.pulse);

        setRadius(0);
        setClickable(true);
        setClipChildren(false);
        setClipToPadding(false);
        setCardElevation(Utils.dpToPx(getContext(), 3));
        setUseCompatPadding(true);
        setPreventCornerOverlap(false);

        // These params replace any set earlier: full width, wrapped height, -12dp left and right
        // margins and an 8dp top margin, each converted to pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                                               LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(
                (int) Utils.dpToPx(getContext(), -12),
                (int) Utils.dpToPx(getContext(), 8),
                (int) Utils.dpToPx(getContext(), -12),
                0);

        setLayoutParams(layoutParams);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToParent is true, so the inflated layout becomes a child of this card. The local
        // variable shadows the field until it is stored on the next line.
        PropertyCardBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.property_card, this, true);
        this.dataBinding = dataBinding;

        publicTransportDistanceIndicator = dataBinding.distance;
        likeButton = dataBinding.savePropertyButton;
        imageCarouselView = dataBinding.propertyMainPhoto;
    }


    public void bind(Property property,
                     String businessId,
                     String[] distanceToPublicTransport,
                     final Boolean showFavoriteIcon) {

        // The pulse runs only when a distance is given and the badge preference is on; otherwise the
        // indicator is hidden. Once hidden, a later bind does not make it visible again.
        if (distanceToPublicTransport != null && systemPreferencesLazy.getValue().isShowPublicTransportBadge() && publicTransportDistanceIndicator != null) {
            publicTransportDistanceIndicator.startAnimation(animation);
        } else if (publicTransportDistanceIndicator != null) {
            publicTransportDistanceIndicator.setVisibility(GONE);
        }
        // Sale filtering is decided by a case-insensitive match of businessId against the Venta
        // business type.
        boolean isSaleFiltered = PropertyFilter.getBusinessVenta().equalsIgnoreCase(businessId);
        if (likeButton != null) {
            likeButton.setChecked(property.isSaved());
        }

        // The view model captures mCallback at this moment, so setActionClickListener must be
        // called before bind for the listener to reach it. A later call affects only the next
        // bind.
        dataBinding.setViewModel(new PropertyCardViewModel(getContext(), property, isSaleFiltered, mCallback, distanceToPublicTransport, showFavoriteIcon));
        // The toggle is read on every bind, so a changed value takes effect on the next bind.
        // Compose content is set only when the buttons are shown.
        final boolean leadVisible = remoteConfigContractLazy.getValue().getToggle("rp_card_lead_button_visible");
        dataBinding.cvLeadButtons.setVisibility(leadVisible ? VISIBLE : GONE);
        if (leadVisible) {
            ComposeViewExtKt.setLeadButtonsContent(dataBinding.cvLeadButtons, property);
        }
    }

    public ImageCarouselView getImageCarouselView() {
        return imageCarouselView;
    }

    /**
     * Restarts the shared pulse only when the badge preference is on and the indicator is still
     * visible, so an indicator hidden in bind stays still.
     */
    public void restartAnimationIfNecessary() {
        if (systemPreferencesLazy.getValue().isShowPublicTransportBadge() &&
            publicTransportDistanceIndicator != null &&
            publicTransportDistanceIndicator.getVisibility() == VISIBLE) {
            publicTransportDistanceIndicator.startAnimation(animation);
        }
    }

    public void setActionClickListener(ActionsClickListener actionsClickListener) {
        mCallback = actionsClickListener;
    }

    /**
     * Changes only the save button. The view model from the last bind is left as it was.
     */
    public void setLikeButtonChecked(boolean isSaved) {
        likeButton.setChecked(isSaved);
    }


    /**
     * Callback that bind hands to PropertyCardViewModel. It receives the view that was clicked to
     * save.
     */
    public interface ActionsClickListener {
        void onSavePropertyClicked(View view);
    }
}
